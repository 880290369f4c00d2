/*
 * Builds the form, loads the ship-to countries, and keeps the country picker and the province
 * field in step. save() reads the host activity's returnTarget and sends the address one of three
 * ways, each handing this fragment to whatever handles the result. The form reads progressView and
 * returnTarget from CommonCheckoutActivity, so it must be hosted there. The cart's checkout is
 * read once, when the view is made.
 */
package com.matkit.base.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;
import app.callbacks.RealmUserHelper;
import app.callbacks2.PlaceSelectionListener;
import app.callbacks2.ShippingCompleteCallback;
import app.callbacks2.ShippingCountriesCallback;
import app.callbacks2.ShippingSearchRunnable;
import app.callbacks2.ShippingUiCallback;
import app.shopify.callbacks.ShopQueries;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.hbb20.CountryCodePicker;
import com.matkit.MatkitApplication;
import com.matkit.base.activity.CommonCheckoutActivity;
import com.matkit.base.util.AppUtils;
import com.matkit.base.util.CartManager;
import com.shopify.buy3.b_2;
import com.shopify.buy3.b_2.e9_2;
import com.shopify.buy3.b_2.i5_2;
import com.shopify.buy3.b_2.l5_2;

import io.realm.Realm;
import model.CountryChange;
import model.UserAccount;
import queries.ShopifyFilter;

/**
 * The shipping address form: a country from the shop's ship-to countries, the street (a place
 * picked there fills the rest), city, province where the country has them, and postal code. Save
 * sends it by the activity's returnTarget: at the checkout's shipping step (null) onto the current
 * checkout, then the first shipping rate for a signed-in customer; else (a signed-in customer's
 * address) onto the cart's checkout, created when it had no shipping address yet, else updated.
 */
public class CommonShippingFragment extends Fragment {
    public CountryCodePicker countryCodePicker;
    public TextView countryText;
    public TextView addressText;
    public TextView cityText;
    public TextView provinceText;
    public TextView postalCodeText;
    public View submitButton;
    public String countryCode;
    public String countryName;
    public i5_2 checkout;
    public CommonCheckoutActivity checkoutActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than CommonCheckoutActivity throws ClassCastException here, at attach.
        checkoutActivity = (CommonCheckoutActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.common_shipping_fragment, container, false);
        countryCodePicker = root.findViewById(R.id.shipping_country_picker);
        countryText = root.findViewById(R.id.shipping_country);
        addressText = root.findViewById(R.id.shipping_address);
        cityText = root.findViewById(R.id.shipping_city);
        provinceText = root.findViewById(R.id.shipping_province);
        postalCodeText = root.findViewById(R.id.shipping_postal_code);
        submitButton = root.findViewById(R.id.shipping_submit);
        submitButton.setOnClickListener(view -> save());
        // Read only here, so a checkout created later is not seen by save() until the view is made
        // again.
        checkout = (i5_2) CartManager.getInstance().checkout;
        PlaceSelectionListener listener = new PlaceSelectionListener(this, 0);
        countryCodePicker.setOnCountryChangeListener(listener);
        // the picker's first country counts as picked
        listener.f();
        ShopQueries.fetchShipsToCountries(new ShippingCountriesCallback(this, 0));
        return root;
    }

    /** An address suggestion was picked: its place fills the form. */
    public void onPlacePicked(String placeId) {
        // The application's autocomplete session token goes with the fetch, and
        // PlaceSelectionListener kind 1 receives the fetched place.
        Places.createClient(getActivity()).fetchPlace(new FetchPlaceRequest(placeId, MatkitApplication.instance.sessionToken))
                .addOnSuccessListener(new PlaceSelectionListener(this, 1));
    }

    /**
     * The country becomes the form's (the picker's listener takes it over); asks for a province only
     * where the country has them; a province picked before is cleared.
     */
    public void setCountry(CountryChange country) {
        countryCodePicker.setCountryForNameCode(country.code);
        provinceText.setVisibility(country.hasProvinces ? View.VISIBLE : View.GONE);
        // Cleared on every country change, so a province from the previous country is never sent;
        // text() then yields null for it.
        provinceText.setText("");
    }

    public boolean isLoggedIn() {
        // Signed in means a customer is stored in the default Realm.
        return RealmUserHelper.getCustomer(Realm.getDefaultInstance()) != null;
    }

    /** Chooses the shipping rate for the checkout, which ends the step. */
    public void applyAddress(e9_2 rate) {
        ShopQueries.sendAddToCart(rate, new ShippingCompleteCallback(this, 1));
    }

    void save() {
        // Disabled first so a second tap cannot send the address again while the request is under
        // way.
        submitButton.setEnabled(false);
        checkoutActivity.progressView.setVisibility(View.VISIBLE);
        l5_2 address = new l5_2();
        // Empty fields become null through text() rather than empty strings.
        address.address1 = text(addressText);
        address.city = text(cityText);
        address.province = text(provinceText);
        address.zip = text(postalCodeText);
        UserAccount account = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        String target = checkoutActivity.returnTarget;
        // For example, target "MY_ACCOUNT" with no checkout gives created true. The same target
        // with a checkout whose e("shippingAddress") is not null gives false. A null target always
        // gives false.
        boolean created = target != null && (checkout == null || checkout.e("shippingAddress") == null);
        if (target == null) {
            // Only this branch puts the country into the address; the other two pass countryCode
            // alongside it.
            address.country = countryCode;
            // a customer's checkout is the cart's (ShippingCompleteCallback keeps it there), a
            // guest's lives in the session
            ShopQueries.sendCheckoutRequest(ShopQueries.buildCheckoutRequest(address),
                    account != null ? new ShippingCompleteCallback(this, 0) : new ShippingCountriesCallback(this, 1));
        } else if (created || !target.isEmpty()) {
            // The callback kind depends on the case. "MY_ACCOUNT" with created gives 0.
            // "MY_ACCOUNT" with a shipping address already set gives 1. "" with created gives 2.
            // "" with an address already set never reaches this branch.
            ShopQueries.sendCheckoutMutation(b_2.a(AppUtils.queryDirectives(), new ShopifyFilter(countryCode, checkout, address)),
                    new ShippingUiCallback(this, account, !created ? 1 : target.isEmpty() ? 2 : 0));
        } else {
            // the checkout's address changes only to a street in a country the shop ships to
            String countries = MatkitApplication.instance.shipsToCountries;
            // Run at once on this thread, not posted. The flag is true only when the ship-to list
            // is known and contains countryCode, for example "US,CA" with "CA".
            new ShippingSearchRunnable(this, address.address1, countries != null && countries.contains(countryCode),
                    address, countryCode, account, null).run();
        }
    }

    static String text(TextView view) {
        // For example, an empty field gives null, and "Paris" gives "Paris".
        return TextUtils.isEmpty(view.getText()) ? null : view.getText().toString();
    }

    /** A request sent from the form, whose end DispatchRunnable shows by making the form usable. */
    public static final class RequestCallback {
        public final CommonShippingFragment fragment;

        public RequestCallback(CommonShippingFragment fragment) {
            this.fragment = fragment;
        }
    }
}
