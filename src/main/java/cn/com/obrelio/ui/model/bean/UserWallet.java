/*
 * Wallet reply: code and message around data holding the balance.
 */
package cn.com.obrelio.ui.model.bean;

/**
 * The user's wallet balance.
 */
public class UserWallet {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public double balance;
    }
}
