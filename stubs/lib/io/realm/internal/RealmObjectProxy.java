/* Stand-in for Realm (io.realm, not served here): the type of a managed model copy. Nothing here creates such
   copies, so model.bean.Collection's instanceof check is false and its call is never reached. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
