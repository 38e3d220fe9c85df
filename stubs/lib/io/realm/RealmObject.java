/* Stand-in for Realm (io.realm, not served here): the base class of stored models; deleteFromRealm removes a stored
   object from the (one, default) Realm, inside a transaction. */
package io.realm;

public abstract class RealmObject {

    /**
     * An unstored object is ignored here; Realm throws.
     */
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
