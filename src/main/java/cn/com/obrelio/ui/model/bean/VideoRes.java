package cn.com.obrelio.ui.model.bean;

/**
 * Video detail handed to the video views. No caller reads a member.
 */
public class VideoRes {
}
