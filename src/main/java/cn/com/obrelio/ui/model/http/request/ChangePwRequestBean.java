package cn.com.obrelio.ui.model.http.request;

/**
 * 修改密码
 */
public class ChangePwRequestBean {

    /**
     * newPassword : string
     * oldPassword : string
     * repeatPassword : string
     */

    public String newPassword;
    public String oldPassword;
    /**
     * repeatPassword is sent as given; nothing here checks that it matches newPassword.
     */
    public String repeatPassword;
}
