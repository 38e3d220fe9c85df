/*
 * Presenter for the daily star screen. starDetail and getComments fetch data for a star by id, and
 * babyComment posts a new comment as JSON built from StarCommentRequestBean. Each request runs on
 * an IO thread and delivers its result to the view on the main thread. The error callbacks are
 * empty, so on failure the view receives no call at all and cannot leave a loading state.
 */
package cn.com.obrelio.ui.presenter;

import android.support.annotation.NonNull;

import cn.com.obrelio.ui.base.RxPresenter;
import cn.com.obrelio.ui.model.bean.EveryDayStarBean;
import cn.com.obrelio.ui.model.bean.GetCommentBean;
import cn.com.obrelio.ui.model.bean.StarCommentBean;
import cn.com.obrelio.ui.model.bean.StarDetail;
import cn.com.obrelio.ui.model.http.GankClient;
import cn.com.obrelio.ui.model.http.request.StarCommentRequestBean;
import cn.com.obrelio.ui.presenter.contract.EveryDayStarContract;
import cn.com.obrelio.ui.utils.Preconditions;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 每日一星
 */
public class EveryDayStarPresenter extends RxPresenter implements EveryDayStarContract.Presenter {
    @NonNull
    final EveryDayStarContract.View mView;

    /**
     * Only the view is kept; the list argument plays no part in later calls.
     */
    public EveryDayStarPresenter(@NonNull EveryDayStarContract.View everyDayStarView, List<EveryDayStarBean> list) {
        mView = Preconditions.checkNotNull(everyDayStarView);
        mView.setPresenter(this);
    }

    @Override
    public void starDetail(int id, boolean isMyStar) {
        // id and isMyStar are passed unchanged to the client's startDetail call.
        GankClient.getGankRetrofitInstance().startDetail(id, isMyStar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StarDetail>() {
                    @Override
                    public void call(StarDetail starDetail) {
                        // The view fills itself from the full detail object in one call.
                        mView.initData(starDetail);
                    }
                }, new Action1<Throwable>() {
                    // An empty handler means a failed request ends silently with no view callback.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void babyComment(String comment, boolean isParent, int starBabyId, String userId) {
        StarCommentRequestBean bean = new StarCommentRequestBean();
        // initdata converts userId before any network work, so a bad id fails here, synchronously,
        // on the caller's thread.
        bean = initdata(comment, isParent, starBabyId, userId);
        Gson gson = new Gson();
        String route = gson.toJson(bean);
        // The JSON is sent as the raw body with a UTF-8 JSON content type, just as in the album
        // creation posts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
        GankClient.getPostRoutRetrofitInstance().starComment(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StarCommentBean>() {
                    @Override
                    public void call(StarCommentBean starCommentBean) {
                        // The server's response is handed to the view; the comment list is not
                        // reloaded here.
                        mView.commentSuccess(starCommentBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getComments(int starBabyId) {
        // Comments are looked up only by starBabyId, with no paging arguments.
        GankClient.getGankRetrofitInstance().getComments(starBabyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetCommentBean>() {
                    @Override
                    public void call(GetCommentBean getCommentBean) {
                        mView.getCommentSuccess(getCommentBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Copies the fields into a new bean for serialisation by Gson.
     */
    private StarCommentRequestBean initdata(String content, boolean isParent, int starBabyId, String userId) {
        StarCommentRequestBean bean = new StarCommentRequestBean();
        bean.comment = content;
        bean.isParent = isParent;
        bean.starBabyId = starBabyId;
        // Integer.valueOf parses the id, so "42" becomes 42, while a null or non-numeric string
        // throws NumberFormatException and no request is sent.
        bean.userId = Integer.valueOf(userId);
        return bean;
    }
}
