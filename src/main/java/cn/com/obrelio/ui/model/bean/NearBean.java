/*
 * Holds one record with address, province, city, district and region strings, latitude and
 * longitude kept as Strings, a linkman, and an Object albums field.
 */
package cn.com.obrelio.ui.model.bean;

public class NearBean {

    public DataBean data;
    public int code;
    public String message;

    public static class DataBean {

        public String address;
        public Object albums;
        public String avatarUrl;
        public String city;
        public String code;
        public String description;
        public String district;
        public int id;
        public String latitude;
        public String linkman;
        public String longitude;
        public String name;
        public String province;
        public String region;
    }


}
