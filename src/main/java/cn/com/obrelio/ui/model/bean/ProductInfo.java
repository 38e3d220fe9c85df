package cn.com.obrelio.ui.model.bean;

/**
 * Product choice of a photo-book order (OrderRequestBean.productInfo): the picked price, size, style text and
 * cover under key, which OnlineAlbumView replaces by the product id in the order's JSON. The choice itself is the
 * order entity of the API sample, model.http.request.ProductInfo {price, size, style}, with the cover added.
 */
public class ProductInfo {

    public KeyBean key;

    /**
     * price, size and style come from the request class, and only cover is added. The full name is
     * needed because this class has the same simple name.
     */
    public static class KeyBean extends cn.com.obrelio.ui.model.http.request.ProductInfo {

        public String cover;
    }
}
