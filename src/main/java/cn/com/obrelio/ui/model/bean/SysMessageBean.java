package cn.com.obrelio.ui.model.bean;

import java.util.List;

/**
 * System messages for the user, where data is a plain list.
 */
public class SysMessageBean {

    public int code;
    /**
     * The data is the list itself, with no paging wrapper or totals.
     */
    public List<DataBean> data;
    public String message;

    /**
     * The id is what the delete route (sysMessageLogs) takes.
     */
    public static class DataBean {

        public int id;
        public String title;
        public String content;
        public String created;
    }
}
