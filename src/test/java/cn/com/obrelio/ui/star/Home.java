package cn.com.obrelio.ui.star;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.app.App;
import cn.com.obrelio.ui.ui.activitys.MainActivity;

import org.robolectric.Robolectric;

import server.AccountRoutes;
import server.Backend;

/** What the star and album tests share: a logged-in user, the home page, a click that opens a screen, a list's rows. */
final class Home {
    /**
     * Only static helpers; never instantiated.
     */
    private Home() {
    }

    /** Logs a new user in (the settings the login screen stores); the user's id. */
    static int login(Backend backend) {
        int id = AccountRoutes.createUser(backend, "13800000001", "secret");
        // The id is returned for tests that read per-user state from the backend.
        TestSupport.logIn(backend, id);
        return id;
    }

    /** The main screen on its home tab, once the star of the day and the album cards are there. */
    static Activity open() throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The star name and the album cards load separately, and either can come first.
        TestSupport.waitFor(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0
                && ((RecyclerView) main.findViewById(R.id.recyclerViewHeader)).getChildCount() > 0);
        return main;
    }

    /** Clicks the view and returns the intent of the screen it starts, after the view's own activity. */
    static Intent clickStarts(Activity activity, View view) throws Exception {
        TestSupport.enableClicks();
        view.performClick();
        // The intent is returned unstarted; the caller builds the screen from it.
        return TestSupport.nextStarted(activity);
    }

    /** The stand-in's answer to GET path for the logged-in user. */
    static String get(Backend backend, String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(backend.url() + path)
                .header("authorization", "Bearer " + App.sp.getString("token", "")).build();
        // The body is returned for any status, so a refusal reads as its error text.
        return new okhttp3.OkHttpClient().newCall(request).execute().body().string();
    }

    /** The row at position of the list, laid out. */
    static View row(RecyclerView list, int position) {
        // Exactly 720 wide with unbounded height, so every row gets laid out; otherwise rows past
        // the screen have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // Throws NullPointerException for a position beyond the list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
