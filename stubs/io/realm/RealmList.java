// Stand-in for Realm Java's io.realm.RealmList: a plain list of model objects.
package io.realm;

import java.util.ArrayList;

/**
 * Realm's RealmList extends AbstractList; this one is a plain ArrayList with no managed mode.
 */
public class RealmList<E> extends ArrayList<E> {
}
