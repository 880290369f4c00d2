// Stand-in for Realm Java's io.realm.Realm under its shortened name: the store's short-named calls.
package io.realm;

/** The one instance of Realm; getDefaultInstance() returns it as an n0_2. */
public final class n0_2 extends Realm {

    n0_2() {
    }

    /** getDefaultInstance() */
    public static n0_2 c0() {
        return getDefaultInstance();
    }

    /** checkIfValid(): the store is always open. */
    public void r() {
    }

    /** insertOrUpdate(object) */
    public void b0(Object object) {
        insertOrUpdate(object);
    }

    /** commitTransaction() */
    public void t() {
        commitTransaction();
    }
}
