package cn.com.obrelio.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.model.http.GankClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** What the tests share: a backend stand-in for the app, a login, waiting for its answers, clicks, texts. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh backend stand-in, with the app's API setting pointed at it. */
    public static Backend startBackend() throws IOException {
        Backend backend = Backend.start();
        // commit() writes before it returns, so the app reads the new URL at once.
        App.editor.putString(GankClient.API_URL, backend.url()).commit();
        return backend;
    }

    /** Logs the user in: the settings the login screen stores (token, user id). */
    public static void logIn(Backend backend, int userId) {
        // The token comes from the backend so that its requests accept it; the user id is stored
        // as text.
        App.editor.putString("token", backend.issueToken(userId)).putString("user_id", "" + userId).commit();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails the test after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        // Idles once first, so main-thread work that is already pending runs even when the
        // condition already holds.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // A short pause lets other threads deliver before the looper is idled again.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent nextStarted(final Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek leaves the intent in place and get removes it, so a later call waits for a newer
        // start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The launcher activity that the manifest names. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // When the manifest names no launcher activity, launch is null here.
        return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    }

    /** ButterKnife ignores a second click until a message re-enables it; tests click again at once. */
    public static void enableClicks() throws Exception {
        // Reads the field by name, so this breaks if ButterKnife renames it.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // A static field, so null stands in place of an instance.
        enabled.setBoolean(null, true);
    }

    /** Taps the view and runs what the tap posted to the main thread. */
    public static void click(View view) throws Exception {
        enableClicks();
        view.performClick();
        // Runs only work posted to the main thread; answers from other threads need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
