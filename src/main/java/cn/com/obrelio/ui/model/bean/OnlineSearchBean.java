/*
 * Models a paged list of product entries with price, amount, sales, positiveRate as a String,
 * cover and typeId. Many fields, including hot, point, sale and productComments, are Object-typed
 * and need type checks.
 */
package cn.com.obrelio.ui.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineSearchBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public double amount;
            public int commentSize;
            public String cover;
            public String description;
            public Object hot;
            public int id;
            public Object maternalInfant;
            public String name;
            /**
             * Gson maps the JSON key new onto newX through this annotation, since new is a Java
             * keyword and cannot be a field name.
             */
            @SerializedName("new")
            public Object newX;
            public Object onlyPoint;
            public Object point;
            public String positiveRate;
            public double price;
            public Object productColors;
            public Object productComments;
            public Object productSizes;
            public Object sale;
            public int sales;
            public int shopId;
            public Object sort;
            public int typeId;
            public Object usePoint;
        }
    }
}
