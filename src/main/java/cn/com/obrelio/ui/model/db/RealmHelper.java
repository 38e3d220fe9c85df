package cn.com.obrelio.ui.model.db;

import java.util.List;

import cn.com.obrelio.ui.model.bean.Collection;
import cn.com.obrelio.ui.model.bean.Record;

import io.realm.Realm;

/**
 * The app's local Realm store: the user's history records and collected videos.
 */
public class RealmHelper {
    /**
     * Built on first use, then one helper and its one Realm serve the whole app.
     */
    private static RealmHelper instance;

    private final Realm mRealm;

    public RealmHelper() {
        // A Realm instance is bound to the thread that opened it, so this helper must be used on
        // that thread.
        mRealm = Realm.getDefaultInstance();
    }

    public static synchronized RealmHelper getInstance() {
        if (instance == null) {
            instance = new RealmHelper();
        }
        return instance;
    }

    /** The history records, in the order they were stored. */
    public List<Record> getRecordList() {
        // A live Realm result: it tracks later writes and is usable only while this Realm is open.
        return mRealm.where(Record.class).findAll();
    }

    public void deleteAllRecord() {
        mRealm.beginTransaction();
        mRealm.delete(Record.class);
        mRealm.commitTransaction();
    }

    /** Stores the record, in place of an older one of the same id. */
    public void insertRecord(Record bean) {
        mRealm.beginTransaction();
        // Older records with the same id are deleted in the same transaction as the insert, so no
        // reader sees both.
        for (Record record : mRealm.where(Record.class).findAll()) {
            if (record.getId().equals(bean.getId())) {
                record.deleteFromRealm();
            }
        }
        // copyToRealm stores a managed copy; the bean passed in stays unmanaged.
        mRealm.copyToRealm(bean);
        mRealm.commitTransaction();
    }

    public void insertCollection(Collection bean) {
        mRealm.beginTransaction();
        // Nothing here checks for an id already stored; deleteCollection removes every entry with
        // that id.
        mRealm.copyToRealm(bean);
        mRealm.commitTransaction();
    }

    public void deleteCollection(String id) {
        mRealm.beginTransaction();
        for (Collection collection : mRealm.where(Collection.class).findAll()) {
            if (collection.getId().equals(id)) {
                collection.deleteFromRealm();
            }
        }
        mRealm.commitTransaction();
    }

    /** Whether the video of this id is collected. */
    public boolean queryCollectionId(String id) {
        // A linear scan over every collection, stopping at the first match.
        for (Collection collection : mRealm.where(Collection.class).findAll()) {
            if (collection.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
