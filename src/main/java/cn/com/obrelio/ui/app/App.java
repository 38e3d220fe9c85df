package cn.com.obrelio.ui.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.com.obrelio.ui.utils.Utils;

/**
 * The application. Holds the app-wide settings (token, user id, chat account, shop and location values, the API
 * address) that the screens read through {@link #sp} and write through {@link #editor}.
 */
public class App extends Application {
    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sp.edit();
        Utils.init(this);
    }
}
