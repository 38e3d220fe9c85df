package cn.com.obrelio.ui.model.http.request;

/**
 * 提交相册信息实体
 */
public class OrderRequestBean {

    /**
     * address : string
     * albumId : 0
     * amount : 0.01
     * count : 0
     * linkMan : string
     * phone : string
     * productInfo : {"price":0,"size":0,"style":"string"}
     * remark : string
     * shopId : 0
     * typeId : 0
     * userId : 0
     */

    public String address;
    public int albumId;
    /**
     * A double cannot hold most cent values exactly, e.g. 0.01.
     */
    public double amount;
    public int count;
    public String linkMan;
    public String phone;
    /**
     * This is the bean-package ProductInfo, not the request-package class of the same name, hence
     * the full name.
     */
    public cn.com.obrelio.ui.model.bean.ProductInfo productInfo;
    public String remark;
    public int shopId;
    public int typeId;
    public int userId;
}
