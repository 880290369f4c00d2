// Stand-in for Realm Java's io.realm.RealmQuery: field-equality queries over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Conditions are ANDed; the fields are read by reflection when the query runs. The store is
 * process-wide, so the realm only says which store is meant.
 */
public class RealmQuery<E> {
    public final Class<E> cls;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    public RealmQuery(Realm realm, Class<E> cls) {
        this.cls = cls;
    }

    /** An unknown field fails here, as in Realm, not only once rows exist. */
    public RealmQuery<E> equalTo(String field, Object value) {
        Realm.field(cls, field);
        conditions.put(field, value);
        return this;
    }

    /** The matches in stored order: a copy, so deleting or storing while iterating is safe. */
    public List<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (Object row : Realm.rows(cls)) {
            boolean match = true;
            for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                match &= Objects.equals(condition.getValue(), Realm.read(Realm.field(cls, condition.getKey()), row));
            }
            if (match) {
                matches.add(cls.cast(row));
            }
        }
        return matches;
    }

    /** The first match, or null when none. */
    public E findFirst() {
        List<E> matches = findAll();
        return matches.isEmpty() ? null : matches.get(0);
    }
}
