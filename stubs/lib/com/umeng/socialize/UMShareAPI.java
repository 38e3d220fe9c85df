/* Stand-in for Umeng share/auth (com.umeng.socialize, not served here): a plain sign-in service. A platform's
   sign-in completes with the profile map that a test or run set with setAuthData, and is cancelled when none
   is set. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTH = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> authData = new EnumMap<>(SHARE_MEDIA.class);

    /** Set by a test or run: the profile (e.g. "openid"/"unionid"/"uid", "name", "iconurl") that the
     *  platform's sign-in answers with; null removes it. */
    public static synchronized void setAuthData(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            authData.remove(platform);
        } else {
            authData.put(platform, new HashMap<>(data));
        }
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * The activity is ignored here, while the library opens the platform's app or page from it and
     * answers later.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = authData.get(platform);
        }
        listener.onStart(platform);
        if (data == null) {
            listener.onCancel(platform, ACTION_AUTH);
        } else {
            listener.onComplete(platform, ACTION_AUTH, new HashMap<>(data));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // doOauthVerify answers at once, so no sign-in is ever waiting for an activity result here.
    }
}
