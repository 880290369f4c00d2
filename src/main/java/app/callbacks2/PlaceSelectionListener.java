/*
 * Fills the shipping form from two sources: a country chosen in the country code picker, and a
 * place fetched from Places autocomplete. The picker path sets the fragment's country, the shared
 * selected code and the label. The place path takes the country only if the shop ships there, then
 * fills city, province and postal code; the country's province setting decides where the first
 * administrative level goes. A fresh autocomplete session token is stored at the end.
 */
package app.callbacks2;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.hbb20.CountryCodePicker;
import com.matkit.MatkitApplication;
import com.matkit.base.fragment.CommonShippingFragment;

import model.CountryChange;
import model.SelectedCountryStore;

/**
 * Listener that receives country picker changes and place selection results from the autocomplete
 * component.
 */
public final class PlaceSelectionListener implements CountryCodePicker.i_2, OnSuccessListener {
    public final CommonShippingFragment fragment;

    public PlaceSelectionListener(CommonShippingFragment commonShippingFragment, int kind) {
        fragment = commonShippingFragment;
    }

    @Override
    public void f() {
        CommonShippingFragment commonShippingFragment = fragment;
        commonShippingFragment.setCountry(new CountryChange(commonShippingFragment.getContext(), commonShippingFragment.countryCodePicker.getSelectedCountryNameCode().replace("İ", "I")));
        String selectedCountryNameCode = commonShippingFragment.countryCodePicker.getSelectedCountryNameCode();
        commonShippingFragment.countryCode = selectedCountryNameCode;
        SelectedCountryStore.countryCode = selectedCountryNameCode;
        String selectedCountryName = commonShippingFragment.countryCodePicker.getSelectedCountryName();
        commonShippingFragment.countryName = selectedCountryName;
        commonShippingFragment.countryText.setText(selectedCountryName);
    }

    @Override
    public void onSuccess(Object obj) {
        CommonShippingFragment commonShippingFragment = fragment;
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) obj;
        String str = "locality";
        CountryChange countryChange = null;
        if (fetchPlaceResponse.getPlace().getAddressComponents() != null) {
            for (AddressComponent addressComponent : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // shipsToCountries is one comma-joined string, so this is a substring test: with
                // "AA,BB", a short name "BB" matches. Countries the shop doesn't ship to leave
                // countryChange null. If several country components match, the last one wins.
                if (addressComponent.getTypes().contains("country") && !TextUtils.isEmpty(addressComponent.getShortName()) && !TextUtils.isEmpty(MatkitApplication.instance.shipsToCountries) && MatkitApplication.instance.shipsToCountries.contains(addressComponent.getShortName())) {
                    commonShippingFragment.countryText.setText(addressComponent.getName());
                    countryChange = new CountryChange(commonShippingFragment.getContext(), addressComponent.getShortName());
                    commonShippingFragment.setCountry(countryChange);
                }
            }
        }
        boolean hasLocality = false;
        if (fetchPlaceResponse.getPlace().getAddressComponents() != null) {
            for (AddressComponent addressComponent2 : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // Without a country that has provinces, the locality is the city, and
                // administrative_area_level_1 fills cityText only where the place has no locality.
                // With provinces, level 1 goes to provinceText.
                if (countryChange == null || !countryChange.hasProvinces) {
                    if (addressComponent2.getTypes().contains(str)) {
                        // The level-1 fallback depends on order. With level 1 "A" then locality
                        // "B", cityText becomes "A" and then "B". With locality first, level 1 is
                        // skipped and cityText stays "B".
                        hasLocality = true;
                        commonShippingFragment.cityText.setText(addressComponent2.getName());
                    } else if (addressComponent2.getTypes().contains("administrative_area_level_1") && !hasLocality) {
                        commonShippingFragment.cityText.setText(addressComponent2.getName());
                    }
                } else {
                    if (addressComponent2.getTypes().contains(str)) {
                        commonShippingFragment.cityText.setText(addressComponent2.getName());
                    }
                    if (addressComponent2.getTypes().contains("administrative_area_level_1")) {
                        commonShippingFragment.provinceText.setText(addressComponent2.getName());
                    }
                }
                // The postal code is filled under either branch.
                if (addressComponent2.getTypes().contains("postal_code")) {
                    commonShippingFragment.postalCodeText.setText(addressComponent2.getName());
                }
            }
        }
        // A place fetch ends the autocomplete session, so a new token is stored for the next
        // search.
        MatkitApplication.instance.sessionToken = AutocompleteSessionToken.newInstance();
    }
}
