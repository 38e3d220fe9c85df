/* Stand-in for Realm (io.realm, not served here): the field accessors of model.bean.Collection, which that
   class implements itself over its plain fields. */
package io.realm;

public interface CollectionRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$title();

    void realmSet$title(String title);

    String realmGet$pic();

    void realmSet$pic(String pic);

    String realmGet$airTime();

    void realmSet$airTime(String airTime);

    String realmGet$score();

    void realmSet$score(String score);

    long realmGet$time();

    void realmSet$time(long time);
}
