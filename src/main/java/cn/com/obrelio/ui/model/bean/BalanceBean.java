/*
 * Describes a payment charge: amounts, status flags such as paid and refunded, an expiry time,
 * refund details, extra fields and a credential. The credential has three channel-specific
 * members: wx, cmb_wallet and alipay. Nothing in this code ties the filled member to channel, so
 * callers must null-check each one. Fields such as timePaid and failureCode are typed Object.
 */
package cn.com.obrelio.ui.model.bean;

import java.util.List;

public class BalanceBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        /**
         * amount, amountRefunded and amountSettle are ints here, while BalanceRequestBean carries
         * amount as a double.
         */
        public int amount;
        public int amountRefunded;
        public int amountSettle;
        public String app;
        public String body;
        public String channel;
        public String clientIp;
        public int created;
        public CredentialBean credential;
        public String currency;
        public Object description;
        public ExtraBean extra;
        public Object failureCode;
        public Object failureMsg;
        public String id;
        public boolean livemode;
        public MetadataBean metadata;
        public String object;
        public String orderNo;
        public boolean paid;
        public boolean refunded;
        public RefundsBean refunds;
        public boolean reversed;
        public String subject;
        public int timeExpire;
        public Object timePaid;
        public Object timeSettle;
        public Object transactionNo;

        public static class CredentialBean {

            public String object;
            public WxBean wx;
            public Cmb_wallet cmb_wallet;
            public Alipay alipay;

            public static class WxBean {

                public String appId;
                public String nonceStr;
                /**
                 * The field is named packageValue because package is a reserved word in Java and
                 * cannot name a field.
                 */
                public String packageValue;
                public String partnerId;
                public String prepayId;
                public String sign;
                public String timeStamp;
            }

            //一网通
            public static class Cmb_wallet {

                /**
                 * These fields start with capital letters, unlike the rest of the file, so any
                 * code that reads them by name must use that exact casing.
                 */
                public String MerchantUrl;

                public String BillNo;
                public String BranchID;
                public String CoNo;
                public String Amount;
                public String Date;
                public String MerchantRetUrl;
                public String MerchantPara;
                public String MerchantCode;
                public String ChannelUrl;
            }

            //支付宝
            public static class Alipay {

                public String orderInfo;
            }
        }

        public static class ExtraBean {

            public String mobile;
            public String seq;
            public String m_uid;
            public String rn_check;
            public String p_no;
            public String result_url;
        }


        public static class MetadataBean {
        }

        public static class RefundsBean {

            /**
             * data is List<?>: elements read back as Object, and only null can be added.
             */
            public List<?> data;
            public boolean hasMore;
            public String object;
            public String url;
        }
    }
}
