package cn.com.obrelio.ui.model.bean;

/**
 * Reply type of the photo message route. No caller reads a member.
 */
public class PhotoInfo {
}
