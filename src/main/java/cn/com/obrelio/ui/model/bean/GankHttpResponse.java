package cn.com.obrelio.ui.model.bean;

/**
 * Response of the gank.io picture API: an error flag and the results payload.
 */
public class GankHttpResponse<T> {

    /**
     * results has the type the call names; error is a separate flag.
     */
    public boolean error;
    public T results;
}
