// Stand-in for Realm Java's io.realm.RealmList under its shortened name.
package io.realm;

/** The code builds lists under this name and passes them where a RealmList is taken. */
public class x0_2<E> extends RealmList<E> {
}
