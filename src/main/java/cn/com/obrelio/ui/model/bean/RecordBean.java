/*
 * Response bean: code and message around a DataBean holding totalRow and a dataList of records,
 * each an id, a title and a created string.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged list of the user's draw (winning) records.
 */
public class RecordBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int totalRow;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public int id;
            public String title;
            public String created;
        }
    }
}
