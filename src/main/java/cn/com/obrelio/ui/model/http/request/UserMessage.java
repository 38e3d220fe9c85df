package cn.com.obrelio.ui.model.http.request;

/**
 * 用户信息请求体实体类
 */
public class UserMessage {

    /**
     * avatarUrl : string
     * birthday : string
     * cover : string
     * lastName : string
     * nickname : string
     * sexId : 0
     * slogan : string
     */

    public String avatarUrl;
    public String birthday;
    public String cover;
    public String lastName;
    public String nickname;
    /**
     * sexId is a primitive, so an unset value is 0 and cannot be told apart from an explicit 0.
     */
    public int sexId;
    public String slogan;
}
