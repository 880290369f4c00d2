/*
 * A single static code shared by the whole app, null until the form first sets it.
 */
package model;

/**
 * The country last picked in the shipping form (ISO code), for the screens that follow.
 */
public class SelectedCountryStore {
    public static String countryCode;
}
