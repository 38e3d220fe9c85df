package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged list of photo competition entries, each with its photos and vote count.
 */
public class PhotographyBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public List<DataListBean> dataList;

        public static class DataListBean {

            public int id;
            /**
             * likeSize belongs to the whole entry, not to any one of its photos.
             */
            public int likeSize;
            public List<PhotosBean> photos;

            public static class PhotosBean {

                public String url;
            }
        }
    }
}
