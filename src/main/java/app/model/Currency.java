/*
 * Immutable holder of a currency's ISO code string, stored as given.
 */
package app.model;

/**
 * A currency by its ISO code.
 */
public class Currency {
    public final String code;

    public Currency(String code) {
        this.code = code;
    }
}
