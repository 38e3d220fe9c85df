package cn.com.obrelio.ui.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.com.obrelio.ui.utils.Utils;

/**
 * The application. Holds the app-wide settings (token, user id, chat account, shop and location values, the API
 * address) that the screens read through {@link #sp} and write through {@link #editor}.
 */
public class App extends Application {
    /**
     * Both fields are null until onCreate runs, and every screen shares them afterwards.
     */
    public static SharedPreferences sp;
    /**
     * Writes through this shared editor reach sp only after some caller commits or applies them.
     */
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        Utils.init(this);
    }

    /**
     * Whether a web page is one of the app's own (http://203.0.113.10/#/…), the only pages that the web screens'
     * bridges hand stored values such as the token and user id.
     */
    public static boolean ownPage(String url) {
        // Only the host is compared, so any scheme, port or path on that host passes. A null url,
        // or one with no host, gives false.
        return url != null && "203.0.113.10".equals(Uri.parse(url).getHost());
    }
}
