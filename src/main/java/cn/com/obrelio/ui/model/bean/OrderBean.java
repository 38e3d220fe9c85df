package cn.com.obrelio.ui.model.bean;

import com.google.gson.JsonElement;

/**
 * The order pair a web page stores through setValue (key "order") and reads back through getValue.
 */
public class OrderBean {

    /**
     * Kept as the page sent it; for this pair the key is "order".
     */
    public String key;
    /**
     * Kept as a JSON tree, so the page gets back exactly what it stored, object or string.
     */
    public JsonElement value;
}
