/*
 * Covers a star detail page. starDetail feeds initData with a StarDetail, babyComment is answered
 * by commentSuccess, and getComments fills getCommentSuccess. None of the view callbacks reports a
 * failure.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.GetCommentBean;
import cn.com.obrelio.ui.model.bean.StarCommentBean;
import cn.com.obrelio.ui.model.bean.StarDetail;

public interface EveryDayStarContract {
    interface View extends BaseView<EveryDayStarContract.Presenter> {
        void initData(StarDetail detail);
        void commentSuccess(StarCommentBean starComment);
        void getCommentSuccess(GetCommentBean getCommentBean);
    }
    interface Presenter extends BasePresenter {
        void starDetail(int starId,boolean isMyStar);
        /**
         * The star baby id ties the comment to this page.
         */
        void babyComment(String comment, boolean isParent, int starBabyId, String userId);
        /**
         * Takes the star id as an int, like starDetail, while babyComment takes the user id as a
         * string.
         */
        void getComments(int starId);
    }
}
