/*
 * Immutable holder of a country's ISO code string, stored as given.
 */
package app.model;

/**
 * A country by its ISO code.
 */
public class Country {
    public final String code;

    public Country(String code) {
        this.code = code;
    }
}
