/*
 * Response bean for a shop's product page: code and message around a dataList of products, each
 * with id, name, cover, price, comment count and rating text.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged product list of one shop.
 */
public class ProductsBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public List<DataListBean> dataList;

        public static class DataListBean {

            public int id;
            public String name;
            public String cover;
            public double price;
            public int commentSize;
            public String positiveRate;
        }
    }
}
