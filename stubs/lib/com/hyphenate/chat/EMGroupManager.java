/* Stand-in for the Hyphenate chat SDK (not served here): groups of the in-memory chat server (none exist). */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
        // Nothing creates groups here, so there is nothing to load.
    }
}
