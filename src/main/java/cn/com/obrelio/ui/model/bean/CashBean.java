/*
 * Holds one order record: its number, status, amount, contact and shipping fields, timestamps and
 * product info. Most contact, shop and shipping fields are Object-typed, and ProductInfoBean
 * declares no fields, so product info carries no values.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class CashBean {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public int id;
        public String orderNumber;
        public int userId;
        public String remark;
        public Object statusName;
        public int statusId;
        /**
         * amount is a double and point is Object here, while JstnOrderBean types point as an int.
         */
        public double amount;
        public Object point;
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
        public Object channelId;
        public String cmbOrderNumber;
        public ProductInfoBean productInfo;
        public List<?> simpleProductDTOS;

        public static class ProductInfoBean {
        }
    }
}
