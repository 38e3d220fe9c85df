package cn.com.obrelio.ui.model.http.request;

/**
 * 下单实体
 */
public class ProductInfo {
    /**
     * price : 0
     * size : 0
     * style : string
     */

    public double price;
    /**
     * size is an int, so fractional sizes cannot be sent.
     */
    public int size;
    public String style;
}
