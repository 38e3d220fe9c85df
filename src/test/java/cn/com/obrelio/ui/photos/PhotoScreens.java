package cn.com.obrelio.ui.photos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.ui.activitys.MainActivity;

import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AccountRoutes;
import server.Backend;

/** What the photo screens' tests share: a logged-in user, the app's ways in, the picker, taps, server calls. */
final class PhotoScreens {
    static Backend backend;
    static int user;

    private PhotoScreens() {
    }

    /** A backend stand-in and a logged-in user. */
    static void start() throws Exception {
        backend = TestSupport.startBackend();
        user = AccountRoutes.createUser(backend, "13800000001", "secret");
        TestSupport.logIn(backend, user);
        TestSupport.enableClicks();
    }

    /** The main screen on one of its tabs. */
    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(tab);
        shadowOf(Looper.getMainLooper()).idle();
        layout(main);
        return main;
    }

    /** The screen that the activity starts next, created from its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = TestSupport.nextStarted(from);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        layout(screen);
        return screen;
    }

    /** The albums tab's menu (a popup), for its rows. */
    static View albumMenu(MainActivity main) throws Exception {
        TestSupport.click(main.findViewById(R.id.rl_menu));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void layout(Activity activity) {
        layoutNow(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out without running what waits on the main thread (such as late answers). */
    static void layoutNow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** A tap (down, up) on the view's middle, as the touch listeners of lists see it. */
    static void tap(ViewGroup list, View child) {
        long now = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under root that shows the text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the dialog shown last. */
    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** An image in the folder that the gallery lists, of one colour and size. */
    static File image(String name, int color, int size) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the picker the screen opened (gallery: checks the named images, in order, then 完成); hands the
     *  result back to the screen and returns it. */
    static Intent pick(Activity screen, String... names) throws Exception {
        Intent request = TestSupport.nextStarted(screen);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        View root = picker.getWindow().getDecorView();
        for (String name : names) {
            ((CheckBox) find(root, name)).setChecked(true);
        }
        if (names.length > 0) {
            find(root, "完成").performClick();
        }
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        layout(screen);
        return shadowOf(picker).getResultIntent();
    }

    /** The backend's answer to a request of the user, as text. */
    static String call(String method, String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.url() + path)
                .header("authorization", "Bearer " + App.sp.getString("token", ""));
        request.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The bytes that the url serves. */
    static byte[] fetch(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
