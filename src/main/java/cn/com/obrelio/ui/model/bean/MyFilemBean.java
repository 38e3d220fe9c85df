/*
 * Holds a paged list of records under a code and message. Each record has a name, a url, a created
 * string, a deleted flag and an int userId.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class MyFilemBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBean> dataList;

        public static class DataListBean {

            public String created;
            public boolean deleted;
            public int id;
            public String name;
            public String url;
            public int userId;
        }
    }
}
