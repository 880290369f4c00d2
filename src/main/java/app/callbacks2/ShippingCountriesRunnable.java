/*
 * Hands the country list straight to the fragment's picker, so it must run on the UI thread where
 * the picker view lives.
 */
package app.callbacks2;

import com.matkit.base.fragment.CommonShippingFragment;

/**
 * Limits the shipping form's country picker to the shop's ship-to countries (comma-separated ISO
 * codes). kind is not stored: the countries are the only list the form restricts.
 */
public final class ShippingCountriesRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final String countries;

    public ShippingCountriesRunnable(CommonShippingFragment fragment, String countries, int kind) {
        this.fragment = fragment;
        this.countries = countries;
    }

    @Override
    public void run() {
        fragment.countryCodePicker.setCustomMasterCountries(countries);
    }
}
