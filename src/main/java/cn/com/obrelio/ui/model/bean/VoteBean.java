package cn.com.obrelio.ui.model.bean;

/**
 * Result of a vote for a competition entry.
 */
public class VoteBean {

    /**
     * The same shape as State; any data in the reply is dropped.
     */
    public int code;
    public String message;
}
