/*
 * Wraps a code and message around a DataBean that has no fields.
 */
package cn.com.obrelio.ui.model.bean;

public class ChangePassWordBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
    }
}
