package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged list of star babies shown on the home card.
 */
public class StarBaby {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        /**
         * Only the page's entries are mapped; Gson drops any paging totals the reply carries.
         */
        public List<DataListBean> dataList;

        public static class DataListBean {

            public int id;
            public String name;
            /**
             * Age is held as text.
             */
            public String age;
            public String coverUrl;
        }
    }
}
