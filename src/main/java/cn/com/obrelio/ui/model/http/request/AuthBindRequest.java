package cn.com.obrelio.ui.model.http.request;

/**
 * 绑定账号
 */
public class AuthBindRequest {

    /**
     * app : string
     * avatarUrl : string
     * inviteCode : string
     * login : string
     * nickname : string
     * openId : string
     * verifyCode : string
     */

    public String app;
    /**
     * Field names become the JSON keys when serialized with Gson, so they must keep matching the
     * keys listed above.
     */
    public String avatarUrl;
    public String inviteCode;
    public String login;
    public String nickname;
    public String openId;
    public String verifyCode;
}
