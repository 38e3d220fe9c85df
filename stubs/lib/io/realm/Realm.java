/* Stand-in for Realm (io.realm, not served here): an in-memory store of RealmObjects, one table per class, shared
   by every instance in the process. Writes are made inside a transaction, which one thread holds at a time. */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Realm DEFAULT = new Realm();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final ReentrantLock transaction = new ReentrantLock();

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Nested calls on one thread simply nest in this stub, unlike Realm, which throws when a write
     * transaction is already open.
     */
    public void beginTransaction() {
        transaction.lock();
    }

    public void commitTransaction() {
        transaction.unlock();
    }

    /** Stores the object (the stand-in keeps the object itself) and returns it. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (tables) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            table.add(object);
        }
        return object;
    }

    void remove(RealmObject object) {
        checkInTransaction();
        synchronized (tables) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.remove(object);
            }
        }
    }

    private void checkInTransaction() {
        if (!transaction.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        if (!transaction.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (tables) {
            tables.remove(clazz);
        }
    }

    /** The stored objects of the class, in the order they were stored. */
    <E extends RealmObject> List<E> all(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        synchronized (tables) {
            List<RealmObject> table = tables.get(clazz);
            if (table != null) {
                for (RealmObject object : table) {
                    objects.add(clazz.cast(object));
                }
            }
        }
        return objects;
    }
}
