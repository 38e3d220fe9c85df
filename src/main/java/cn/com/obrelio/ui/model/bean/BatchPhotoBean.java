/*
 * Carries a code and message with an untyped Object data payload.
 */
package cn.com.obrelio.ui.model.bean;

public class BatchPhotoBean {

    public int code;
    public Object data;
    public String message;
}
