/* Stand-in for the Hyphenate chat SDK (not served here): a conversation held by the in-memory chat server. */
package com.hyphenate.chat;

public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final String id;

    /**
     * The type is not kept.
     */
    EMConversation(String id, EMConversationType type) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }
}
