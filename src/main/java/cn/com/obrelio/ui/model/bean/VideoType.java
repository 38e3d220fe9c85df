package cn.com.obrelio.ui.model.bean;

/**
 * One entry of a video list: title, picture and the id of the video it opens.
 */
public class VideoType {

    public String title;
    public String pic;
    /**
     * Kept as a string, so ids with leading zeros or letters stay intact.
     */
    public String dataId;
}
