/*
 * Generic wrapper holding an int code, a String message and an untyped Object payload.
 */
package cn.com.obrelio.ui.model.bean;

public class DataBean {
    public int code;
    public String message;
    public Object data;
}
