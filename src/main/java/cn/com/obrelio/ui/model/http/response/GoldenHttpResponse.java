/*
 * A generic response envelope holding a numeric code, a typed payload and message text.
 */
package cn.com.obrelio.ui.model.http.response;

/**
 * 返回实体
 */
public class GoldenHttpResponse<T> {
    public int code;
    public T data;
    public String message;
}
