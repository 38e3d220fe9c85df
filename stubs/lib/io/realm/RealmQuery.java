/* Stand-in for Realm (io.realm, not served here): a query over one class's table of the in-memory Realm. */
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Every stored object of the class. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.all(clazz));
    }
}
