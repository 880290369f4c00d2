/*
 * A currency with the countries that use it; StoreSettings.getCurrencyGroups fills these from the
 * stored configuration through Gson.
 */
package models;

import java.util.List;

/**
 * A currency and the countries that pay in it.
 */
public class CurrencyGroup {
    public String currency;
    public List<Country> countries;

    public String getCurrency() {
        return currency;
    }

    public List<Country> getCountries() {
        return countries;
    }

    /**
     * Each country carries only its code.
     */
    public static class Country {
        public String code;

        public String getCode() {
            return code;
        }
    }
}
