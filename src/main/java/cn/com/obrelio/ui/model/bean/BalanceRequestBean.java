/*
 * Carries a point count, a channel and a double amount.
 */
package cn.com.obrelio.ui.model.bean;

public class BalanceRequestBean {

    public int point;//	使用积分
    public String channel;
    public double amount;

}
