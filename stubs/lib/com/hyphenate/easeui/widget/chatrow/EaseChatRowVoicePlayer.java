/* Stand-in for Hyphenate EaseUI (not served here): the shared voice player. The app starts no playback through
   it (it only asks isPlaying and calls stop), so it is never playing. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;

public class EaseChatRowVoicePlayer {

    private static final EaseChatRowVoicePlayer INSTANCE = new EaseChatRowVoicePlayer();

    public static EaseChatRowVoicePlayer getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return false;
    }

    public void stop() {
        // Nothing is playing.
    }
}
