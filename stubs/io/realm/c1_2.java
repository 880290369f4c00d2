// Stand-in for Realm Java's io.realm.RealmObject under its shortened name: a base for stored models.
package io.realm;

public abstract class c1_2 {

    /** deleteFromRealm(): removes this object from the store. */
    public final void rd() {
        Realm.remove(this);
    }
}
