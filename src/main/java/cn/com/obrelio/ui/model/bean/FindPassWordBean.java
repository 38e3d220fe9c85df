package cn.com.obrelio.ui.model.bean;

/**
 * Password reset request body.
 */
public class FindPassWordBean {
    public String login;
    public String newPassword;
    /**
     * The server gets both copies; matching them is not done here.
     */
    public String repeatPassword;
    public String verifyCode;

    /*
     * {
       "login": string,
       "newPassword": string,
       "repeatPassword": string,
       "verifyCode": string
     }
    */
}
