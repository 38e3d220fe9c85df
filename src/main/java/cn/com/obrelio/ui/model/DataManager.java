package cn.com.obrelio.ui.model;

import cn.com.obrelio.ui.model.db.RealmHelper;
import cn.com.obrelio.ui.model.http.RetrofitHelper;

/**
 * What the Dagger-built presenters get their data through: the HTTP helper and the local Realm store.
 */
public class DataManager {

    private final RetrofitHelper mHttpHelper;
    private final RealmHelper mDbHelper;

    /**
     * Both helpers are kept as given; this class creates neither.
     */
    public DataManager(RetrofitHelper httpHelper, RealmHelper dbHelper) {
        mHttpHelper = httpHelper;
        mDbHelper = dbHelper;
    }
}
