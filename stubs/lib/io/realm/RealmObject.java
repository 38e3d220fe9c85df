/* Stand-in for Realm (io.realm, not served here): the base class of stored models. The app calls no Realm
   member on it; model.bean.Collection only extends it. */
package io.realm;

public abstract class RealmObject {
}
