/*
 * Response bean for the collected-albums page. code and message wrap a DataBean whose dataList
 * entries each pair an albumId and userId with a nested AlbumBean. AlbumBean carries a title, a
 * description and a PhotosBean list of id and url. Most fields also have getters, and no class
 * here has a setter.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Paged list of the user's collected albums, each with its album and photos. Read through
 * getters.
 */
public class PhotoCollectBean {

    public int code;
    public DataBean data;
    public String message;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int totalPage;
        public int totalRow;
        public List<DataListBean> dataList;

        /**
         * totalPage has no getter beside this one, so it is reachable only through the public
         * field.
         */
        public int getTotalRow() {
            return totalRow;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * AlbumBean has no id field of its own, so albumId is the only album id this entry
         * carries.
         */
        public static class DataListBean {

            public int albumId;
            public int userId;
            public AlbumBean album;

            public int getAlbumId() {
                return albumId;
            }

            public int getUserId() {
                return userId;
            }

            public AlbumBean getAlbum() {
                return album;
            }

            public static class AlbumBean {

                public String title;
                public String description;
                public List<PhotosBean> photos;

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public List<PhotosBean> getPhotos() {
                    return photos;
                }

                public static class PhotosBean {

                    public int id;
                    public String url;

                    public int getId() {
                        return id;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
