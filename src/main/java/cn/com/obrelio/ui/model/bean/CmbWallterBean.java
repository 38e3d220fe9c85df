/*
 * Pairs a string key with a value that holds a charge record: order number, channel, amounts,
 * status flags, refunds and a credential. The value closely follows BalanceBean's DataBean. Here,
 * however, ExtraBean and MetadataBean declare no fields, and the credential holds only wx, so it
 * has no cmb_wallet or alipay member.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class CmbWallterBean {

    public ValueBean value;
    public String key;

    public static class ValueBean {

        public String id;
        public String object;
        public String orderNo;
        public String app;
        public String channel;
        public int amount;
        public int amountSettle;
        public String clientIp;
        public String currency;
        public String subject;
        public String body;
        public ExtraBean extra;
        public Object timePaid;
        /**
         * timeExpire is an int, while timePaid and timeSettle are Object and need type checks.
         */
        public int timeExpire;
        public Object timeSettle;
        public Object transactionNo;
        public boolean refunded;
        public int amountRefunded;
        public RefundsBean refunds;
        public Object failureCode;
        public Object failureMsg;
        public MetadataBean metadata;
        public CredentialBean credential;
        public boolean livemode;
        public boolean paid;
        public boolean reversed;
        public Object description;

        public static class ExtraBean {
        }

        /**
         * data is List<?>: its elements read as Object, and nothing but null can be added.
         */
        public static class RefundsBean {

            public String object;
            public String url;
            public boolean hasMore;
            public List<?> data;
        }

        public static class MetadataBean {
        }

        public static class CredentialBean {

            public String object;
            public WxBean wx;

            public static class WxBean {

                public String appId;
                public String partnerId;
                public String prepayId;
                public String nonceStr;
                public String timeStamp;
                /**
                 * The name packageValue is used because Java reserves package as a keyword.
                 */
                public String packageValue;
                public String sign;
            }
        }
    }
}
