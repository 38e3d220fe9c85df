/*
 * Wraps this package's generic DataBean, which itself holds a code, a message and Object data.
 */
package cn.com.obrelio.ui.model.bean;

public class DrawRecordsBean {

    public DataBean data;
    public int code;
    public String message;
}
