package cn.com.obrelio.ui.model.http.request;

/**
 * 绑定银行卡接口实体
 */
public class BandCardRequestBean {
    /**
     * bankCard : string
     * bankName : string
     * idCard : string
     * name : string
     * phoneNumber : string
     */

    public String bankCard;
    public String bankName;
    /**
     * idCard and bankCard are Strings, so leading zeros and letters are kept.
     */
    public String idCard;
    public String name;
    public String phoneNumber;
}
