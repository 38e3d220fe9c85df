package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Shops found by keyword (city), where data is a plain list and not a paged object.
 */
public class ShopsBean {

    public int code;
    /**
     * Unlike ShopMessageBean, each shop here has an address in place of albums and a description.
     */
    public List<DataBean> data;
    public String message;

    public static class DataBean {

        public int id;
        public String name;
        public String address;
        /**
         * Coordinates are strings, as in NearBean.
         */
        public String latitude;
        public String longitude;
        /**
         * The shop's contact phone number.
         */
        public String linkman;
    }
}
