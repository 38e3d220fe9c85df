package cn.com.obrelio.ui.model.bean;

/**
 * Generic response wrapper: code and message next to a payload of the type the route names.
 */
public class BaseRequestBean<T> {

    /**
     * code is the body's own status, apart from the HTTP status. UploadImgModel treats 200 as
     * success.
     */
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
