package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * Detail of one product, with its colour and size options.
 */
public class ShopDetailBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int id;
        public int shopId;
        public String name;
        public String cover;
        /**
         * Comma-separated list of image urls.
         */
        public String description;
        /**
         * The product's own price. Each size carries a price of its own as well.
         */
        public double price;
        public int sales;
        public List<ProductColorsBean> productColors;
        public List<ProductSizesBean> productSizes;

        public static class ProductColorsBean {

            /**
             * This id is what TextAdapter reports when the colour is picked.
             */
            public int id;
            public String color;
        }

        /**
         * Size text such as "8寸", its price and the allowed photo count.
         */
        public static class ProductSizesBean {

            /**
             * This id is what Text2Adapter reports when the size is picked.
             */
            public int id;
            public String size;
            public double price;
            /**
             * minLimit and maxLimit bound how many photos an order of this size may hold.
             */
            public int minLimit;
            public int maxLimit;
        }
    }
}
