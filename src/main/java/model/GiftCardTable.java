/*
 * One stored row per applied gift card, keyed by id, while lastCharacters holds the tail the
 * storefront reports for the card.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A gift card applied to the checkout, kept by its applied-card id so that it can be removed again;
 * code is the code the buyer entered, when known.
 */
public class GiftCardTable extends RealmObject {
    @PrimaryKey
    public String id;
    public String code;
    public String lastCharacters;
}
