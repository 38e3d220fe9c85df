/*
 * Holds one order record with its number, status, amount, points, contact and shipping fields,
 * timestamps and product info. Its layout matches CashBean's DataBean except that remark is
 * Object, point is an int and channelId is a String here.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class JstnOrderBean {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public int id;
        public String orderNumber;
        public int userId;
        public Object remark;
        public Object statusName;
        public int statusId;
        public double amount;
        public int point;
        public Object linkMan;
        public Object phone;
        public Object address;
        public Object shopId;
        public Object shopName;
        public int typeId;
        public Object expressTypeId;
        public Object expressNumber;
        public String created;
        public String modified;
        public boolean deleted;
        public Object albumId;
        public String channelId;
        public String cmbOrderNumber;
        public ProductInfoBean productInfo;
        /**
         * simpleProductDTOS is List<?>, so its elements come out as Object.
         */
        public List<?> simpleProductDTOS;

        public static class ProductInfoBean {
        }
    }
}
