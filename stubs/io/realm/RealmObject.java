// Stand-in for Realm Java's io.realm.RealmObject: a base for stored models.
package io.realm;

public abstract class RealmObject {

    /** Removes this object from the store. */
    public final void deleteFromRealm() {
        // Only removes by identity here; Realm throws IllegalStateException for an unmanaged
        // object or outside a write transaction.
        Realm.remove(this);
    }
}
