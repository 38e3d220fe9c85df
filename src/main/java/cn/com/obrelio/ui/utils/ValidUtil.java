package cn.com.obrelio.ui.utils;

/**
 * Input checks.
 */
public class ValidUtil {

    /**
     * Whether the text is a mainland China mobile number: 11 digits, "1" then 3-9. An empty or null text is not,
     * so the callers' "invalid number" toast also covers an empty field.
     */
    public static boolean validPhone(String phone) {
        // matches() needs the whole text to fit, so spaces or a +86 prefix make the number fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
