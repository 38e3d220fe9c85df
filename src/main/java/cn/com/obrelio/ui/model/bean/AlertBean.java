/*
 * Pairs a title with content text for an alert. Both default to null.
 */
package cn.com.obrelio.ui.model.bean;

public class AlertBean {
    public String title;
    public String content;
}
