package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;

import java.util.List;

/**
 * Contract for the child album screen: a strip of albums, the photos of the chosen album and its
 * comments. Also holds the album beans that the album routes return; they are read through
 * getters.
 */
public interface MotionChildContract {
    interface View extends BaseView<MotionChildContract.Presenter> {
        /**
         * Each request has its own Loading, Fail and Success callbacks, so the album strip, the
         * photos and the comments each show their own state.
         */
        void queryAlbumBeanListLoading(boolean isLoading);
        void queryAlbumBeanListFail(String mFailText);
        void queryAlbumBeanListSuccess(List<AlbumBean> mAlbumBeanList);
        /**
         * Values from the album routes, passed on as they arrive.
         */
        void setStatusANum(int mStatusNum);
        void setStatusBNum(int mStatusNum);
        void setStatusCNum(int mStatusNum);
        void setStatusDNum(boolean mStatus);
        void queryAlbumDetailBeanListLoading(boolean isLoading);
        void queryAlbumDetailBeanListFail(String mFailText);
        void queryAlbumDetailBeanListSuccess(List<AlbumPhotoBean> mAlbumPhotoBeanList);
        void queryAlbumCommentBeanListLoading(boolean isLoading);
        void queryAlbumCommentBeanListFail(String mFailText);
        /**
         * isComplete is true when the page just shown is the last one.
         */
        void queryAlbumCommentBeanListSuccess(List<AlbumCommentBean> mAlbumCommentBeanList, boolean isComplete);
        void postAlbumCommentLoading(boolean isLoading);
        void postAlbumCommentFail(String mFailText);
        void postAlbumCommentSuccess();
    }
    interface Presenter extends BasePresenter {
        /**
         * One page of albums; queryAlbumBeanListSuccess gets the list, and queryAlbumsDetail later
         * reads photos from the albums kept from it.
         */
        void queryAlbumsList(boolean hasPhotos, int page, int shopId, String typeId);
        /**
         * Takes the photos from the album list already loaded; makes no request.
         */
        void queryAlbumsDetail(int id);
        /**
         * Reports through the queryAlbumCommentBeanList callbacks.
         */
        void queryAlbumsComments(int id);
        /**
         * Shows the photos of the album and loads its first page of comments.
         */
        void selectedAlbums(int id);
        /**
         * Loads the album's next page of comments.
         */
        void loadMoreComments(int id);
        /**
         * Reports through the postAlbumComment callbacks.
         */
        void postAlbumComment(int albumId, String comment, boolean isParent, int userId);
    }

    /**
     * One album with its photos and the user's like and collect state.
     */
    class AlbumBean {

        public int id;
        public String description;
        /**
         * like and collect are the signed-in user's state; likeSize is the album's total count of
         * likes.
         */
        public boolean like;
        public boolean collect;
        public int likeSize;
        /**
         * The photos that queryAlbumsDetail shows, with no further request.
         */
        public List<AlbumPhotoBean> photos;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public boolean getLike() {
            return like;
        }

        public boolean getCollect() {
            return collect;
        }

        public int getLikeSize() {
            return likeSize;
        }

        public List<AlbumPhotoBean> getPhotos() {
            return photos;
        }
    }

    class AlbumPhotoBean {

        public String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * One page of an album's comments.
     */
    class AlbumCommentsBean {

        /**
         * totalPage marks the last page, so isComplete can be worked out: with totalPage 3, page 3
         * is the last one. totalRow counts comments, not pages.
         */
        public int totalPage;
        public int totalRow;
        public List<AlbumCommentBean> dataList;

        public int getTotalPage() {
            return totalPage;
        }

        public List<AlbumCommentBean> getDataList() {
            return dataList;
        }
    }

    class AlbumCommentBean {

        public int id;
        public String comment;
        public String created;
        /**
         * The nickname shown with a comment is read through user, then userProfile.
         */
        public UserBean user;

        public String getComment() {
            return comment;
        }

        public String getCreated() {
            return created;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            public int id;
            public UserProfileBean userProfile;

            public UserProfileBean getUserProfile() {
                return userProfile;
            }

            public static class UserProfileBean {

                public String nickname;

                public String getNickname() {
                    return nickname;
                }
            }
        }
    }
}
