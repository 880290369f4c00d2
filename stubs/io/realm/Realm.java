// Stand-in for Realm Java (io.realm.Realm): a small process-wide in-memory object store.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Objects are kept by reference, per class, in one map that every instance shares. Each call
 * takes the map's lock, so a write is applied at once and transactions only mark a span; there is
 * no rollback.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    private static final Realm DEFAULT = new Realm();

    Realm() {
    }

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    /** The store is process-wide and always open, so an instance has nothing to release. */
    public void close() {
    }

    /** The store is always open, so an instance is always valid. */
    public void checkIfValid() {
    }

    /**
     * Empty here, as is commitTransaction; in Realm these open and commit a write transaction, and
     * writes made outside one throw IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /** Runs the block under the store's lock, so no other thread writes in between. */
    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            transaction.execute(this);
        }
    }

    /**
     * Stores an object, or each object of a collection. One with a @PrimaryKey field replaces the
     * stored object of its class with an equal key; one without a key is added.
     */
    public void insertOrUpdate(Object object) {
        if (object instanceof Collection) {
            for (Object item : (Collection<?>) object) {
                insertOrUpdate(item);
            }
            return;
        }
        Field key = primaryKey(object.getClass());
        synchronized (STORE) {
            List<Object> rows = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            if (key != null) {
                Object id = read(key, object);
                for (int i = 0; i < rows.size(); i++) {
                    if (Objects.equals(id, read(key, rows.get(i)))) {
                        rows.set(i, object);
                        return;
                    }
                }
            }
            rows.add(object);
        }
    }

    public <E> RealmQuery<E> where(Class<E> cls) {
        return new RealmQuery<>(this, cls);
    }

    public void delete(Class<?> cls) {
        synchronized (STORE) {
            STORE.remove(cls);
        }
    }

    public void deleteAll() {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    /** Removes this very object (by identity), as RealmObject.deleteFromRealm() asks. */
    static void remove(Object object) {
        synchronized (STORE) {
            List<Object> rows = STORE.get(object.getClass());
            if (rows != null) {
                rows.removeIf(row -> row == object);
            }
        }
    }

    /** The stored objects of a class, copied under the lock. */
    static List<Object> rows(Class<?> cls) {
        synchronized (STORE) {
            List<Object> rows = STORE.get(cls);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }
    }

    /** A declared field of the class or of a superclass, public or private. */
    static Field field(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + cls.getName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }
}
