package cn.com.obrelio.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.ValueCallback;

import cn.com.obrelio.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The application context, and the server's ISO-8601 times (e.g. "2001-05-09T00:00:00.003+08:00") as the screens
 * show them, in China time (the time zone the app sends its own dates in); the web screens' file pick for the
 * Android 5+ file chooser; the voice recorder's level frames.
 */
public class Utils {
    /**
     * Group 1 is the date, group 2 the time without its fraction, and group 3 the zone as Z,
     * +08:00 or +0800. Fractions of a second are dropped.
     */
    private static final Pattern ISO_TIME =
            Pattern.compile("(\\d{4}-\\d{2}-\\d{2})(?:T(\\d{2}:\\d{2}:\\d{2})(?:\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})?)?");
    /**
     * A fixed offset, with no daylight saving.
     */
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    private static Context context;

    /** Called once by the application when it starts. */
    public static void init(Context context) {
        // The application context is kept, so this static field holds no Activity.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** The recorder's fourteen animation frames, indexed by its handler messages (the sound level). */
    public static Drawable[] micImages(Resources res) {
        // Frames are in level order, index 0 to 13.
        return new Drawable[]{res.getDrawable(R.drawable.ease_record_animate_01), res.getDrawable(R.drawable.ease_record_animate_02),
                res.getDrawable(R.drawable.ease_record_animate_03), res.getDrawable(R.drawable.ease_record_animate_04),
                res.getDrawable(R.drawable.ease_record_animate_05), res.getDrawable(R.drawable.ease_record_animate_06),
                res.getDrawable(R.drawable.ease_record_animate_07), res.getDrawable(R.drawable.ease_record_animate_08),
                res.getDrawable(R.drawable.ease_record_animate_09), res.getDrawable(R.drawable.ease_record_animate_10),
                res.getDrawable(R.drawable.ease_record_animate_11), res.getDrawable(R.drawable.ease_record_animate_12),
                res.getDrawable(R.drawable.ease_record_animate_13), res.getDrawable(R.drawable.ease_record_animate_14)};
    }

    /**
     * The web screens' file pick (one Uri, or null when cancelled) handed to the Android 5+ file chooser's callback,
     * which takes an array.
     */
    public static ValueCallback<Uri> oneFile(final ValueCallback<Uri[]> filePathCallback) {
        return new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                // A cancel (null) stays null rather than becoming an empty array.
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        };
    }

    /** A server time as "yyyy-MM-dd HH:mm". */
    public static String timeFormate(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** A server time as "yyyy-MM-dd", the form the date picker shows. */
    public static String timeFormate2(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** null gives "", a text that is not an ISO-8601 time is shown as it is. */
    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        // Spaces around the time are allowed. Text that fails the match is returned untrimmed.
        Matcher m = ISO_TIME.matcher(time.trim());
        if (!m.matches()) {
            return time;
        }
        String zone = m.group(3);
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // No zone means China time. Z is GMT, and an offset becomes a GMT id such as "GMT+08:00".
        in.setTimeZone(zone == null ? CHINA : TimeZone.getTimeZone(zone.equals("Z") ? "GMT" : "GMT" + zone));
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.US);
        out.setTimeZone(CHINA);
        try {
            // A missing time means midnight. E.g. "2001-05-08T16:00:00Z" with "yyyy-MM-dd HH:mm"
            // gives "2001-05-09 00:00" in China time.
            return out.format(in.parse(m.group(1) + " " + (m.group(2) == null ? "00:00:00" : m.group(2))));
        } catch (ParseException e) {
            // SimpleDateFormat is lenient by default, so a field out of range, such as month 13,
            // rolls over instead of reaching here.
            return time;
        }
    }
}
