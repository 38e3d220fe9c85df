/*
 * Holds a single key string, null until assigned.
 */
package cn.com.obrelio.ui.model.bean;

public class KeyBean {

    public String key;
}
