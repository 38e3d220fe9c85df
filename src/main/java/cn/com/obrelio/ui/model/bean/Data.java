/*
 * Holds one key-value pair of strings. Both are null until set.
 */
package cn.com.obrelio.ui.model.bean;

public class Data {

    public String value;
    public String key;
}
