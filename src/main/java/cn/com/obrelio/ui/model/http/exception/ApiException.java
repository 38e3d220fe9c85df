/*
 * A checked exception that carries only a message, passed straight to Exception.
 */
package cn.com.obrelio.ui.model.http.exception;

/**
 * 提示封装
 */
public class ApiException extends Exception {

    public ApiException(String msg) {
        super(msg);
    }
}
