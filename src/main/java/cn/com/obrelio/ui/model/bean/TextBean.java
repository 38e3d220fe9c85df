package cn.com.obrelio.ui.model.bean;

/**
 * Toast text sent by a web page.
 */
public class TextBean {

    /**
     * The only field; a message without it leaves this null.
     */
    public String text;
}
