/* Stand-in for the Hyphenate chat SDK (not served here): friend invitations kept in memory. */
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

    EMContactManager(EMClient client) {
        this.client = client;
    }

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
            List<String> from = invitations.get(username);
            if (from == null) {
                from = new ArrayList<>();
                invitations.put(username, from);
            }
            if (!from.contains(me)) {
                from.add(me);
            }
        }
    }
}
