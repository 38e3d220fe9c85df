/*
 * Holds a list of entries, each with babyName, phone and url strings and id, shopId and userId
 * ints.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class MiniaturesBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String babyName;
        public int id;
        public String phone;
        public int shopId;
        public String url;
        public int userId;
    }
}
