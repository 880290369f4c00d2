/*
 * Built from a context and an ISO country code. The name comes from the device's first configured
 * locale, and hasProvinces from whether the code is in PROVINCE_COUNTRIES.
 */
package model;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

/**
 * A country picked for the shipping address: its ISO code, its name in the screen's language, and
 * whether an address there names a province (state, region), which the form then asks for.
 */
public class CountryChange {
    /** The countries whose addresses the storefront takes with a province. */
    static final String[] PROVINCE_COUNTRIES = {"AE", "AR", "AU", "BR", "CA", "CL", "CN", "CO", "EG", "ES", "GT",
            "HK", "ID", "IE", "IN", "IT", "JP", "KR", "KW", "MX", "MY", "NG", "NZ", "PA", "PE", "PH", "PT", "RO",
            "RU", "TH", "US", "UY", "ZA"};

    public final String code;
    public final String name;
    public final boolean hasProvinces;

    public CountryChange(Context context, String code) {
        this.code = code;
        // An empty language plus the code makes a country-only locale, named in the screen's
        // language; for example, code DE under an English first locale gives Germany.
        this.name = new Locale("", code).getDisplayCountry(context.getResources().getConfiguration().getLocales().get(0));
        // The match is exact and case-sensitive, so a lower-case ca is not found and yields false.
        this.hasProvinces = Arrays.asList(PROVINCE_COUNTRIES).contains(code);
    }
}
