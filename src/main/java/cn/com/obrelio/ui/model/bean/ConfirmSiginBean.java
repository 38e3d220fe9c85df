/*
 * Holds a boolean data result with a code and message.
 */
package cn.com.obrelio.ui.model.bean;

public class ConfirmSiginBean {

    public boolean data;
    public int code;
    public String message;
}
