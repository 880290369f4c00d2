/*
 * A stored entry that holds only its primary-key id, which getId returns unchanged.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A stored item that a screen selects by its id and may remove (TokenRemovalTask). */
public class StoredItem extends RealmObject {
    @PrimaryKey
    public String id;

    public String getId() {
        return id;
    }
}
