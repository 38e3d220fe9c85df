/* Stand-in for the Hyphenate chat SDK (not served here): friend invitations and contacts kept in memory. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

    private final EMClient client;
    /** invitee -> users who invited them */
    private final Map<String, List<String>> invitations = new HashMap<>();
    /** user -> their contacts, in the order they were made */
    private final Map<String, List<String>> contacts = new HashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /**
     * Only records the invitation, and the invitee gets no contact-listener event; acceptance
     * comes from EMClient.acceptInvitation.
     */
    public void addContact(String username, String reason) throws HyphenateException {
        String me = client.currentUser();
        if (me == null) {
            throw new HyphenateException("not logged in");
        }
        if (!client.hasAccount(username)) {
            throw new HyphenateException("user not found: " + username);
        }
        if (username.equals(me)) {
            throw new HyphenateException("cannot add yourself");
        }
        synchronized (this) {
            List<String> from = list(invitations, username);
            if (!from.contains(me)) {
                from.add(me);
            }
        }
    }

    /** The signed-in user's contacts. */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        String me = client.currentUser();
        if (me == null) {
            throw new HyphenateException("not logged in");
        }
        synchronized (this) {
            return new ArrayList<>(list(contacts, me));
        }
    }

    synchronized void accept(String invitee, String inviter) {
        if (list(invitations, invitee).remove(inviter)) {
            list(contacts, invitee).add(inviter);
            list(contacts, inviter).add(invitee);
        }
    }

    private static List<String> list(Map<String, List<String>> map, String user) {
        List<String> list = map.get(user);
        if (list == null) {
            list = new ArrayList<>();
            map.put(user, list);
        }
        return list;
    }
}
