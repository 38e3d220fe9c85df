/*
 * Holds a list of banner entries with link, url, sort and typeId. description, shopId and title
 * are typed Object.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class BannerBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public Object description;
        public int id;
        public String link;
        public Object shopId;
        public int sort;
        public Object title;
        public int typeId;
        public String url;
    }
}
