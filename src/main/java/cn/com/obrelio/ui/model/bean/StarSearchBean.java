package cn.com.obrelio.ui.model.bean;

/**
 * Star baby search result, where data is the single found entry.
 */
public class StarSearchBean {

    public int code;
    public DataBean data;
    public String message;

    /**
     * The same fields as an entry of StarBaby's dataList.
     */
    public static class DataBean {

        public int id;
        public String name;
        /**
         * Age is held as text.
         */
        public String age;
        public String coverUrl;
    }
}
