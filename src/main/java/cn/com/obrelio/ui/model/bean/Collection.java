/*
 * Stores a saved item as a Realm database object that is also Serializable. The item has an id,
 * title, pic, airTime, score and a long time value. Every public getter and setter goes through
 * the matching realmGet$ or realmSet$ method, which in this class just reads or writes the field.
 * A Realm-generated proxy subclass can override those methods so the same calls reach the database
 * instead.
 */
package cn.com.obrelio.ui.model.bean;

import io.realm.CollectionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Collection extends RealmObject implements Serializable, CollectionRealmProxyInterface {

    /**
     * id and time are package-private while the other fields are public. Reading a public field
     * directly bypasses realmGet$, so code that must work on a Realm proxy should use the getters.
     */
    String id;
    public String title;
    public String pic;
    public String airTime;
    public String score;
    long time;

    /**
     * realm$injectObjectContext runs only when the instance is a Realm proxy, so the proxy has its
     * context before any accessor is used. A plain instance skips the call.
     */
    public Collection() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }


    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getPic() {
        return realmGet$pic();
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public String getAirTime() {
        return realmGet$airTime();
    }

    public void setAirTime(String airTime) {
        realmSet$airTime(airTime);
    }

    public String getScore() {
        return realmGet$score();
    }

    public void setScore(String score) {
        realmSet$score(score);
    }

    @Override
    public String realmGet$airTime() {
        return airTime;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    @Override
    public String realmGet$score() {
        return score;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$airTime(String airTime) {
        this.airTime = airTime;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    @Override
    public void realmSet$score(String score) {
        this.score = score;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
