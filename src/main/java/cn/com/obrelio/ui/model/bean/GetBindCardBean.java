/*
 * Holds a list of card records, each with the same fields as BandCardBean's single-record
 * DataBean.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class GetBindCardBean {

        public int code;
        public String message;
        public List<DataBean> data;


        public static class DataBean {

            public String bankCard;
            public String bankName;
            public int id;
            public String idCard;
            public String name;
            public String phoneNumber;


        }

}
