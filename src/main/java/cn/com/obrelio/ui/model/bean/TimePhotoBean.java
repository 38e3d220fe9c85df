package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged list of the user's photos, newest first, searchable by keyword.
 */
public class TimePhotoBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        /**
         * Holds one page only; totalPage and totalRow describe the whole result.
         */
        public List<DataListBean> dataList;

        public static class DataListBean {

            /**
             * Date text that starts with the yyyy-M-d day the screens group by.
             */
            public String created;
            public String url;
        }
    }
}
