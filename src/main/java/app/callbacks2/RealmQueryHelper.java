package app.callbacks2;

import io.realm.RealmQuery;
import io.realm.n0_2;

/**
 * Query helper that builds a Realm query for a class from a field and value and returns its result.
 */
public final class RealmQueryHelper {

    /**
     * r() is called on source, but the query is built on realm; the two may be different
     * instances.
     */
    public static Object queryFirstByField(n0_2 source, n0_2 realm, Class cls, String field, String value) {
        source.r();
        RealmQuery realmQuery = new RealmQuery(realm, cls);
        realmQuery.b(field, value);
        return realmQuery.d();
    }
}
