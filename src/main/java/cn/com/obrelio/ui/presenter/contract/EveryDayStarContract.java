package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.GetCommentBean;
import cn.com.obrelio.ui.model.bean.StarCommentBean;
import cn.com.obrelio.ui.model.bean.StarDetail;

/**
 * Contract for one star's detail page, with posting and reading comments.
 */
public interface EveryDayStarContract {
    interface View extends BaseView<EveryDayStarContract.Presenter> {
        void initData(StarDetail detail);
        void commentSuccess(StarCommentBean starComment);
        void getCommentSuccess(GetCommentBean getCommentBean);
    }
    interface Presenter extends BasePresenter {
        void starDetail(int starId,boolean showLoading);
        /**
         * The comment can be posted anonymously; the star id ties it to this page.
         */
        void babyComment(String baby_id, boolean is_anonymous, int star_id, String comment_content);
        /**
         * Loads comments for a star; the results arrive through getCommentSuccess.
         */
        void getComments(int starId);
    }
}
