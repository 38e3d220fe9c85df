/* Stand-in for the Hyphenate chat SDK (not served here): a plain in-memory chat server. Login succeeds for an
   account that a test or run registered with registerAccount; a friend invitation becomes a contact of both when a
   test or run has the invitee accept it (acceptInvitation); contacts and conversations stay in memory. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    /**
     * These are not the SDK's EMError codes for these cases.
     */
    private static final int ERROR_USER_NOT_FOUND = 1;
    private static final int ERROR_WRONG_PASSWORD = 2;
    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager();
    private EMContactManager contactManager = new EMContactManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Set by a test or run: an account on the chat server. */
    public static void registerAccount(String username, String password) {
        synchronized (INSTANCE) {
            INSTANCE.accounts.put(username, password);
        }
    }

    /** Set by a test or run: empties the server and signs out. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.accounts.clear();
            INSTANCE.currentUser = null;
            INSTANCE.chatManager = new EMChatManager();
            INSTANCE.contactManager = new EMContactManager(INSTANCE);
        }
    }

    /** Set by a test or run: the invitee accepts the inviter's invitation, so each becomes the other's contact. */
    public static void acceptInvitation(String invitee, String inviter) {
        INSTANCE.contactManager().accept(invitee, inviter);
    }

    /**
     * The callback runs at once on the calling thread, whereas the SDK calls it later from its own
     * thread.
     */
    public void login(String username, String password, EMCallBack callBack) {
        String known;
        synchronized (this) {
            known = accounts.get(username);
            if (known != null && known.equals(password)) {
                currentUser = username;
            }
        }
        if (known == null) {
            callBack.onError(ERROR_USER_NOT_FOUND, "user not found: " + username);
        } else if (!known.equals(password)) {
            callBack.onError(ERROR_WRONG_PASSWORD, "wrong password");
        } else {
            callBack.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    public synchronized EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    synchronized String currentUser() {
        return currentUser;
    }

    synchronized boolean hasAccount(String username) {
        return accounts.containsKey(username);
    }
}
