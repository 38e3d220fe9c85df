package cn.com.obrelio.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.obrelio.ui.R;
import cn.com.obrelio.ui.TestSupport;
import cn.com.obrelio.ui.ui.activitys.MainActivity;

import org.robolectric.Robolectric;

/** A user's steps of these tests: an entry of the Mine page, and the texts a screen shows. */
public final class Screens {
    private Screens() {
    }

    /** Main screen → Mine tab → the entry → the screen it opens. */
    public static Activity fromMine(final int entry) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tab_rg_menu)).check(R.id.rb_mine);
        // The Mine page's entries may exist only after the tab switch has settled, so this waits
        // for the entry before clicking it.
        TestSupport.waitFor(() -> main.findViewById(entry) != null);
        TestSupport.enableClicks();
        main.findViewById(entry).performClick();
        Intent next = TestSupport.nextStarted(main);
        // The started screen is known only by class name; asSubclass makes a class that is not an
        // Activity fail here with a ClassCastException.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /** The texts shown in the view, its window laid out at a phone's size. */
    public static String text(View view) {
        // The whole window is measured and laid out, not only this view, so that lists inside it
        // have rows to read.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    /** Taps the row of the list that shows the text. */
    public static void tapRow(ViewGroup list, String shown) {
        // Called only to lay the list out; the texts it returns are not used.
        text(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            // Matching is by containment, so the first row whose texts include shown is tapped,
            // even if shown is part of a longer text.
            if (row.toString().contains(shown)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + shown);
    }

    /**
     * Depth-first in child order. Buttons and edit fields are TextViews too, so their texts are
     * included, each followed by a newline.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
