/*
 * Holds a single url string, null until assigned.
 */
package cn.com.obrelio.ui.model.bean;

public class JumpBean {

    public String url;
}
