package cn.com.obrelio.ui.model.bean;

/**
 * Result of asking for a verification code.
 */
public class SendCodeBean {

    /**
     * Like the other replies, code is the reply's status, not the verification code itself.
     */
    public int code;
    public String message;
}
