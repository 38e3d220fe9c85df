/* Stand-in for Umeng share/auth (com.umeng.socialize, not served here): a plain share service. open() shares
   to the platform that a test or run chose with setShareResult when the board offers it, and is cancelled
   otherwise. The last successful share is kept for reading back. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private static SHARE_MEDIA chosen;
    private static ShareAction lastShared;

    private String text;
    private UMWeb media;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    /** Set by a test or run: the platform the user picks on the share board; null closes the board. */
    public static synchronized void setShareResult(SHARE_MEDIA platform) {
        chosen = platform;
    }

    public static synchronized ShareAction getLastShared() {
        return lastShared;
    }

    /**
     * The activity is ignored here, while the library needs it to show the board and start the
     * chosen app.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = Arrays.asList(platforms);
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        SHARE_MEDIA pick;
        synchronized (ShareAction.class) {
            pick = chosen;
        }
        if (pick == null || !displayList.contains(pick)) {
            if (callback != null) {
                callback.onCancel(pick);
            }
            return;
        }
        platform = pick;
        if (callback != null) {
            callback.onStart(pick);
        }
        synchronized (ShareAction.class) {
            lastShared = this;
        }
        if (callback != null) {
            callback.onResult(pick);
        }
    }

    public String getText() {
        return text;
    }

    public UMWeb getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
