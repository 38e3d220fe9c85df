package cn.com.obrelio.ui.app;

/**
 * Keys of the values that one screen stores in {@link App#sp} and another reads.
 */
public class Constants {
    /**
     * These values are preference keys. Renaming one loses whatever was stored under the old key.
     */
    public static final String MotionChild_ID = "motion_child_id";
    public static final String MotionChild_POSITION = "motion_child_position";
    public static final String STAR_ID = "star_id";
}
