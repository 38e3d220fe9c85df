/*
 * Holds a list of dictionary-style entries, each with a dictKey, dictValue, id and type.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class MotionAlbumBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String dictKey;
        public String dictValue;
        public int id;
        public String type;
    }
}
