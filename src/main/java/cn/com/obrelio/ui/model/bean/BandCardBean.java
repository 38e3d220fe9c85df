/*
 * Wraps one card record (name, phoneNumber, idCard, bankCard and bankName) under a code and
 * message.
 */
package cn.com.obrelio.ui.model.bean;

public class BandCardBean {

    public int code;
    public String message;
    public DataBean data;


    public static class DataBean {

        public int id;
        public String name;
        public String phoneNumber;
        public String idCard;
        public String bankCard;
        public String bankName;

    }
}
