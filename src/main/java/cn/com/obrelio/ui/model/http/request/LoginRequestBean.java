package cn.com.obrelio.ui.model.http.request;

/**
 * 登录请求实体
 */
public class LoginRequestBean {
    /**
     * password : string
     * rememberMe : true
     * username : string
     */

    public String password;
    /**
     * rememberMe is false unless set, being a primitive boolean.
     */
    public boolean rememberMe;
    public String username;
}
