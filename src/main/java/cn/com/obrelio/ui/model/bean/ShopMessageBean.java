package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Shop details with location and sample albums.
 */
public class ShopMessageBean {

    /**
     * Gson leaves any key absent from the payload unset, so albums and each album's photos may be
     * null.
     */
    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int id;
        public String name;
        public String avatarUrl;
        public String city;
        public String description;
        /**
         * Coordinates are strings, as in NearBean.
         */
        public String latitude;
        public String longitude;
        /**
         * The shop's contact phone number.
         */
        public String linkman;
        /**
         * Each album carries its own photo list; there is no flat list of photos for the shop.
         */
        public List<AlbumsBean> albums;

        public static class AlbumsBean {

            public List<PhotosBean> photos;

            public static class PhotosBean {

                public String url;
            }
        }
    }
}
