package cn.com.obrelio.ui.model.http.request;

/**
 * 相册下单实体
 */
public class JsorderRequestBean {

    /**
     * address : string
     * amount : -0.01
     * linkMan : string
     * phone : string
     * productInfo : null
     * remark : string
     * typeId : 0
     * userId : 0
     */

    public String address;
    /**
     * amount is a float here, while OrderRequestBean uses double; a float keeps only about seven
     * significant digits.
     */
    public float amount;
    public String linkMan;
    public String phone;
    public Object productInfo;
    public String remark;
    public int typeId;
    public int userId;
}
