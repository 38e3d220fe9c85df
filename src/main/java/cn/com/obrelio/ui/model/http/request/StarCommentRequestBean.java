package cn.com.obrelio.ui.model.http.request;

/**
 * 明星点评请求实体
 */
public class StarCommentRequestBean {
    /**
     * comment : string
     * isParent : true
     * starBabyId : 0
     * userId : 0
     */

    public String comment;
    public boolean isParent;
    public int starBabyId;
    /**
     * userId is an int; EveryDayStarPresenter parses it from a String before sending.
     */
    public int userId;
}
