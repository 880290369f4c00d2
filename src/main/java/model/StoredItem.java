package model;

import io.realm.annotations.PrimaryKey;

/** A stored item that a screen selects by its id and may remove (TokenRemovalTask). */
public class StoredItem extends io.realm.c1_2 {
    @PrimaryKey
    public String id;

    public String getId() {
        return id;
    }
}
