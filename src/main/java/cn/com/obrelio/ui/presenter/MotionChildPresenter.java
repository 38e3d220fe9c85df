/*
 * Drives the children's album screen: it loads a page of albums, shows the photos of a chosen
 * album, pages through that album's comments and posts new comments. The album list from the last
 * successful query is kept in albumBeans, and queryAlbumsDetail and selectedAlbums read only that
 * cached list, so queryAlbumsList must succeed first. mCommentPage is the shared comment cursor:
 * selectedAlbums and a successful post reset it to 1, loadMoreComments advances it, and a failed
 * comment query steps it back. Requests run on the IO scheduler, with results and loading flags
 * delivered on the main thread.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.BaseRequestBean;
import cn.com.obrelio.ui.model.bean.LoginBean;
import cn.com.obrelio.ui.model.bean.MotionChildCommentBean;
import cn.com.obrelio.ui.model.bean.MotionCommentBean;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.presenter.contract.MotionChildContract;
import cn.com.obrelio.ui.utils.Preconditions;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Notification;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MotionChildPresenter extends RxPresenter implements MotionChildContract.Presenter {

    @NonNull
    final MotionChildContract.View mView;
    /**
     * Replaced as a whole on each successful album query; null until the first one.
     */
    private List<MotionChildContract.AlbumBean> albumBeans;
    /**
     * 评论分页
     */
    private int mCommentPage = 1;

    public MotionChildPresenter(@NonNull MotionChildContract.View addTaskView, List<LoginBean> location) {
        mView = Preconditions.checkNotNull(addTaskView);
        mView.setPresenter(this);
    }


    /**
     * 获取精彩瞬间--儿童相册
     *
     * @param hasPhotos 是否包含图片
     * @param page      当前页
     * @param shopId    店铺ID
     * @param typeId    类型ID
     */
    @Override
    public void queryAlbumsList(boolean hasPhotos, int page, int shopId, String typeId) {
        GankClient.getGankRetrofitInstance().queryAlbums(hasPhotos, page, shopId, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows the loading state as soon as the query is subscribed.
                        mView.queryAlbumBeanListLoading(true);
                    }
                })
                .doOnEach(new Action1<Notification<? super BaseRequestBean<List<MotionChildContract.AlbumBean>>>>() {
                    @Override
                    public void call(Notification<? super BaseRequestBean<List<MotionChildContract.AlbumBean>>> notification) {
                        // doOnEach fires for the data item and again for completion or error, so
                        // the loading flag may be cleared more than once per query.
                        mView.queryAlbumBeanListLoading(false);
                    }
                })
                .subscribe(new Action1<BaseRequestBean<List<MotionChildContract.AlbumBean>>>() {
                    @Override
                    public void call(BaseRequestBean<List<MotionChildContract.AlbumBean>> listBaseRequestBean) {
                            albumBeans = listBaseRequestBean.getData();
                            mView.queryAlbumBeanListSuccess(albumBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.queryAlbumBeanListFail(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取图集
     *
     * @param id 图集id
     */
    @Override
    public void queryAlbumsDetail(@NonNull int id) {
        // Looks only in the cached album list; an unknown id or an empty cache sends nothing to
        // the view.
        if (albumBeans == null || albumBeans.isEmpty()) return;
        for (MotionChildContract.AlbumBean mAlbumBean : albumBeans) {
            // Linear scan that stops at the first album with a matching id.
            if (id == mAlbumBean.getId()) {
                mView.queryAlbumDetailBeanListSuccess(mAlbumBean.getPhotos());
                break;
            }
        }
    }

    /**
     * 获取图集评论
     *
     * @param id 图集ID
     */
    @Override
    public void queryAlbumsComments(int id) {
        // Asks for the page held in mCommentPage, so callers set or move that field before
        // calling.
        GankClient.getGankRetrofitInstance().queryAlbumsComments(String.valueOf(id), mCommentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.queryAlbumCommentBeanListLoading(true);
                    }
                })
                .doOnEach(new Action1<Notification<? super BaseRequestBean<MotionChildContract.AlbumCommentsBean>>>() {
                    @Override
                    public void call(Notification<? super BaseRequestBean<MotionChildContract.AlbumCommentsBean>> notification) {
                        mView.queryAlbumCommentBeanListLoading(false);
                    }
                })
                .subscribe(new Action1<BaseRequestBean<MotionChildContract.AlbumCommentsBean>>() {
                    @Override
                    public void call(BaseRequestBean<MotionChildContract.AlbumCommentsBean> albumCommentsBeanBaseRequestBean) {
                        // RxJava's safe subscriber catches these throws and hands them to the
                        // error action below, which steps the page back and reports the message;
                        // for example, message "busy" with code 500 is reported as "busy(500)".
                        if (albumCommentsBeanBaseRequestBean == null) {
                            throw new RuntimeException("listBaseRequestBean is Null");
                        }
                        if (albumCommentsBeanBaseRequestBean.getCode() != 200) {
                            throw new RuntimeException(String.format("%s(%d)",
                                    albumCommentsBeanBaseRequestBean.getMessage(), albumCommentsBeanBaseRequestBean.getCode()));
                        }
                        // It is the last page when the total is at most the current page: a
                        // totalPage of 3 gives true on page 3 and false on page 2.
                        int mCommentTotalPage = albumCommentsBeanBaseRequestBean.getData().getTotalPage();
                        mView.queryAlbumCommentBeanListSuccess(
                                albumCommentsBeanBaseRequestBean.getData().getDataList(),
                                mCommentTotalPage <= mCommentPage);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Undoes the increment made by loadMoreComments, so a failed load of page
                        // 2 leaves the cursor on 1 and a retry asks for page 2 again.
                        mCommentPage--;
                        mView.queryAlbumCommentBeanListFail(throwable.getMessage());
                    }
                });

    }

    /**
     * 选择儿童相册
     *
     * @param id 图集ID
     */
    @Override
    public void selectedAlbums(int id) {
        if (albumBeans == null || albumBeans.isEmpty()) return;
        // The reset must come before queryAlbumsComments, which reads mCommentPage; without it a
        // newly chosen album would open on the previous album's comment page.
        mCommentPage = 1;
        queryAlbumsDetail(id);
        queryAlbumsComments(id);
    }

    @Override
    public void loadMoreComments(int id) {
        // Advances first so the query asks for the next page; the error handler steps back if that
        // request fails.
        mCommentPage++;
        queryAlbumsComments(id);
    }

    /**
     * 发布儿童图集评论
     *
     * @param albumId  相册Id
     * @param comment  评论
     * @param isParent true:父母
     * @param userId   用户id
     */
    @Override
    public void postAlbumComment(final int albumId, String comment, boolean isParent, int userId) {
        MotionChildCommentBean mb= new MotionChildCommentBean();
        mb.albumId=albumId;
        mb.comment=comment;
        mb.isParent=isParent;
        mb.userId=userId;
        Gson gson=new Gson();
        // Gson serializes the four fields into the JSON body posted to motionChildComment.
        String route=gson.toJson(mb);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), (route));

        GankClient.getPostRoutRetrofitInstance().motionChildComment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MotionCommentBean>() {
                    @Override
                    public void call(MotionCommentBean mb) {
                        if (mb.code==200){
                            // After a successful post the comments reload from page 1 for the same
                            // album so the new comment shows up; albumId is final so this callback
                            // can read it.
                            mCommentPage = 1;
                            queryAlbumsComments(albumId);
                        } else {
                            mView.postAlbumCommentFail("评论失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.postAlbumCommentFail("评论失败");
                    }
                });

    }
}
