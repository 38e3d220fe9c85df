package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged list of the photos in the recycle bin.
 */
public class RBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public List<DataListBean> dataList;

        public static class DataListBean {

            /**
             * Each binned photo carries only its id and url.
             */
            public int id;
            public String url;
        }
    }
}
