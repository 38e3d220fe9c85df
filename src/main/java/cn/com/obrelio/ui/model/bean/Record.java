package cn.com.obrelio.ui.model.bean;

import io.realm.RealmObject;

/**
 * Realm-stored history entry with an id, title and picture, read back as the recent list.
 */
public class Record extends RealmObject {

    /**
     * No primary key is declared, so entries with equal ids can both be stored.
     */
    public String id;
    public String title;
    public String pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
