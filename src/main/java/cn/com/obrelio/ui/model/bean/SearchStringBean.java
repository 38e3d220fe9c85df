package cn.com.obrelio.ui.model.bean;

/**
 * Search text handed to the web page's searchProduct handler.
 */
public class SearchStringBean {

    /**
     * The text is kept as given, untrimmed.
     */
    public String searchString;
}
