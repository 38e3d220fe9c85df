package cn.com.obrelio.ui.model.bean;

/**
 * Page title sent by a web page.
 */
public class TitleBean {

    /**
     * The only field; a message without it leaves this null.
     */
    public String title;
}
