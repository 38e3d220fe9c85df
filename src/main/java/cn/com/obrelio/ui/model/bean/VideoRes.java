package cn.com.obrelio.ui.model.bean;

/**
 * Detail of one video, as the video views show it.
 */
public class VideoRes {

    public String title;
    public String pic;
    public String airTime;
    /**
     * Score and air time stay as the text sent, not parsed numbers.
     */
    public String score;
    public String description;
}
