/*
 * Holds one album record inside a code-and-message wrapper. Several fields are typed Object and
 * photos is List<?>, so callers must check types before casting any element.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class Album {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public Object albumComments;
        public Object collect;
        public Object coverUrl;
        public String created;
        public String description;
        public int id;
        public boolean isPrivate;
        public Object like;
        public Object likeSize;
        public Object show;
        public String title;
        public int userId;
        public List<?> photos;
    }
}
