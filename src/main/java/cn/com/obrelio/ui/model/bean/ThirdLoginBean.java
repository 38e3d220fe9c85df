package cn.com.obrelio.ui.model.bean;

/**
 * Result of a QQ/WeChat login, with snake_case field names matching the payload keys. Code 201
 * means no phone is bound yet.
 */
public class ThirdLoginBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        /**
         * These names must match the payload keys exactly, or Gson leaves them unset.
         */
        public String id_token;
        public int user_id;
    }
}
