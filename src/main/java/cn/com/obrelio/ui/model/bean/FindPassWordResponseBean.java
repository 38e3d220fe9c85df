/*
 * Carries a code and message with an Object-typed data payload.
 */
package cn.com.obrelio.ui.model.bean;

public class FindPassWordResponseBean {

    public int code;
    public Object data;
    public String message;


}
