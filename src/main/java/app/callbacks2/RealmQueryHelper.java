package app.callbacks2;

import io.realm.RealmQuery;
import io.realm.Realm;

/**
 * Query helper that builds a Realm query for a class from a field and value and returns its result.
 */
public final class RealmQueryHelper {

    /**
     * checkIfValid() is called on source, but the query is built on realm; the two may be different
     * instances.
     */
    public static Object queryFirstByField(Realm source, Realm realm, Class cls, String field, String value) {
        source.checkIfValid();
        RealmQuery realmQuery = new RealmQuery(realm, cls);
        realmQuery.equalTo(field, value);
        return realmQuery.findFirst();
    }
}
