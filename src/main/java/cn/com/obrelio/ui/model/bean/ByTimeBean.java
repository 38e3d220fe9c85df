/*
 * Groups photos under one photoTime label by pairing the label with its list of PhotoBean entries.
 * Many PhotoBean fields are Object, so their values need type checks before use.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class ByTimeBean {
    public String photoTime;
    public List<PhotoBean> photoBeanList;

    public static class PhotoBean {

        public int albumId;
        public String created;
        public String description;
        public int id;
        public Object like;
        public Object likeSize;
        public Object missionLogId;
        public Object photoComments;
        public Object remainDays;
        public Object shareId;
        public String title;
        public Object topicId;
        public String url;
        public int userId;
    }
}
