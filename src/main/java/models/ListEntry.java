/*
 * A delivery option with a handle, title and price, all kept as text.
 */
package models;

/**
 * One entry of a checkout's delivery options, as the shop's delivery_options.json lists it.
 */
public class ListEntry {
    public String handle;
    public String title;
    public String price;
}
