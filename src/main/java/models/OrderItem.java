/*
 * A stored order keyed by id; its total stays text, paired with its currency code.
 */
package models;

import io.realm.annotations.PrimaryKey;

/**
 * One of the customer's orders as the app stores it: its name (e.g. #1001) and total.
 */
public class OrderItem {
    @PrimaryKey
    public String id;
    public String name;
    public String totalPrice;
    public String currencyCode;
}
