/*
 * Carries a registration reply's code and message. toString prints both, for example
 * RegBean{code=200, message=ok}.
 */
package cn.com.obrelio.ui.model.bean;

/**
 * Result of a registration.
 */
public class RegBean {

    public int code;
    public String message;

    @Override
    public String toString() {
        return "RegBean{code=" + code + ", message=" + message + "}";
    }
}
