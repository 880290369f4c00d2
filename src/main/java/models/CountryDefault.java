/*
 * A country code paired with a currency code, read through getters that return them unchanged.
 */
package models;

/**
 * The currency a multi-currency store shows by default in one country.
 */
public class CountryDefault {
    public String country;
    public String currency;

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }
}
