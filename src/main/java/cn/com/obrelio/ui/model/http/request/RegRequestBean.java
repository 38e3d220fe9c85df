package cn.com.obrelio.ui.model.http.request;

/**
 * 注册请求参数
 */
public class RegRequestBean {

    /**
     * inviteCode : string
     * login : string
     * password : string
     * verifyCode : string
     */

    public String inviteCode;
    /**
     * No field is checked here; values are sent as they are set.
     */
    public String login;
    public String password;
    public String verifyCode;
}
