/*
 * Wraps an id_token and a user_id under a code and message.
 */
package cn.com.obrelio.ui.model.bean;

public class AuthBindBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String id_token;
        public int user_id;
    }
}
