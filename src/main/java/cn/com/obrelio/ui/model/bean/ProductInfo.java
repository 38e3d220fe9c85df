package cn.com.obrelio.ui.model.bean;

/**
 * Product choice of an order: the picked price, size, style text and cover, held under key.
 */
public class ProductInfo {

    public KeyBean key;

    public static class KeyBean {

        public double price;
        public int size;
        public String style;
        public String cover;
    }
}
