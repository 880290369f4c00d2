/*
 * Tests the checkout's shipping form, CommonShippingFragment inside CommonCheckoutActivity,
 * against StorefrontTest's mock storefront. open queues the shop's shipsToCountries reply, builds
 * the activity, waits for submit to enable and consumes that request. save fills the street, a
 * fixed city and a fixed postal code, queues an address-update reply when one is given, and clicks
 * submit. Outcomes are read from the ShippingEvents collected off EventBus, from the activity
 * finishing with its result code, and from the queries read back in order. Replies for the later
 * requests of one save are queued after its click, in the order the app sends them.
 */
package com.matkit.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.TestSupport;
import app.shopify.callbacks.StorefrontTest;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.matkit.MatkitApplication;
import com.matkit.base.activity.CommonCheckoutActivity;
import com.matkit.base.util.CartManager;
import com.shopify.buy3.b_2.i5_2;

import events.ShippingEvent;
import io.realm.Realm;
import model.SelectedCountryStore;
import model.UserAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The checkout's shipping form against the storefront. */
@RunWith(RobolectricTestRunner.class)
public class CommonShippingFragmentTest extends StorefrontTest {
    /**
     * Appended to checkout(...), this gives the checkout a shipping address; the leading comma
     * joins it to the other fields.
     */
    static final String WITH_ADDRESS = ",'shippingAddress':{'id':'gid://shopify/MailingAddress/1'}";
    final List<ShippingEvent> events = new ArrayList<>();
    CommonCheckoutActivity activity;

    @Subscribe
    public void onShipping(ShippingEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // EventBus.getDefault() is shared by the whole process, so each test instance registers
        // only for its own run and is unregistered afterwards; otherwise it would keep collecting
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** The screen once its countries request (the reply given) is over. */
    CommonShippingFragment open(MockResponse countries, String returnTarget, boolean returnOnSave) throws Exception {
        // The reply is queued before the activity is built, because the countries request goes out
        // during setup.
        server.enqueue(countries);
        activity = Robolectric.buildActivity(CommonCheckoutActivity.class,
                new Intent().putExtra("returnTarget", returnTarget).putExtra("returnOnSave", returnOnSave)).setup().get();
        CommonShippingFragment fragment = activity.shippingFragment;
        // Submit is enabled only once the countries have arrived, and the next request read is
        // that countries request.
        TestSupport.waitFor(fragment.submitButton::isEnabled);
        assertTrue(sent().contains("{shop{shipsToCountries}}"));
        return fragment;
    }

    CommonShippingFragment open(String returnTarget, boolean returnOnSave) throws Exception {
        return open(TestSupport.json("{\"data\":{\"shop\":{\"shipsToCountries\":[\"CA\",\"DE\"]}}}"), returnTarget, returnOnSave);
    }

    /** Sends the form with this street; savedCheckout is the storefront's reply, or null for none. */
    void save(CommonShippingFragment fragment, String street, String savedCheckout) {
        fragment.addressText.setText(street);
        fragment.cityText.setText("Toronto");
        fragment.postalCodeText.setText("M5V");
        if (savedCheckout != null) {
            // The text null stands for a refused save: a user error 'Invalid zip' with checkout
            // null. Any other text becomes the checkout with no errors, and a Java null queues
            // nothing.
            reply("{'data':{'checkoutShippingAddressUpdateV2':{'checkoutUserErrors':" + (savedCheckout.equals("null")
                    ? "[{'message':'Invalid zip'}]" : "[]") + ",'checkout':" + savedCheckout + "}}}");
        }
        fragment.submitButton.performClick();
    }

    static void signIn() {
        UserAccount customer = new UserAccount();
        customer.id = "gid://shopify/Customer/5";
        customer.accessToken = "token";
        Realm.getDefaultInstance().insertOrUpdate(customer);
    }

    static void cartCheckout(String extra) throws Exception {
        CartManager.getInstance().checkout = (i5_2) new i5_2().read(new JSONObject(checkout(extra).replace('\'', '"')));
    }

    static String id(Object checkout) {
        return ((i5_2) checkout).getId().a;
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void shipToCountriesLimitThePicker() throws Exception {
        CommonShippingFragment fragment = open(null, false);

        // The shop's countries are kept joined as CA,DE. The picker starts on CA, shown as Canada,
        // with the province field visible and the progress view hidden once loading ends.
        assertEquals("CA,DE", MatkitApplication.instance.shipsToCountries);
        assertEquals(Arrays.asList("CA", "Canada", View.VISIBLE, View.GONE), Arrays.asList(fragment.countryCode,
                fragment.countryText.getText().toString(), fragment.provinceText.getVisibility(), activity.progressView.getVisibility()));
    }

    @Test
    public void aPickedCountryIsShown() throws Exception {
        CommonShippingFragment fragment = open(null, false);
        fragment.countryCodePicker.setCountryForNameCode("DE");

        // Picking DE updates the fragment, SelectedCountryStore and the country field, and hides
        // the province field for Germany.
        assertEquals(Arrays.asList("DE", "DE", "Germany", "Germany", View.GONE), Arrays.asList(fragment.countryCode,
                SelectedCountryStore.countryCode, fragment.countryName, fragment.countryText.getText().toString(),
                fragment.provinceText.getVisibility()));
    }

    static void place(String id, String[]... components) {
        List<AddressComponent> parts = new ArrayList<>();
        for (String[] c : components) {
            // Each array holds the long name, the short name, then the types; for example, Canada,
            // CA, country becomes a component with long name Canada, short name CA and type
            // country.
            parts.add(new AddressComponent(c[0], c[1], Arrays.asList(c).subList(2, c.length)));
        }
        Places.register(new Place(id, new AddressComponents(parts)));
    }

    List<String> form(CommonShippingFragment fragment) {
        return Arrays.asList(fragment.countryText.getText().toString(), fragment.cityText.getText().toString(),
                fragment.provinceText.getText().toString(), fragment.postalCodeText.getText().toString());
    }

    @Test
    public void aPickedPlaceFillsTheForm() throws Exception {
        place("toronto", new String[]{"Canada", "CA", "country"}, new String[]{"Toronto", "T", "locality"},
                new String[]{"Ontario", "ON", "administrative_area_level_1"}, new String[]{"M5V", "M5V", "postal_code"});
        place("berlin", new String[]{"Germany", "DE", "country"}, new String[]{"Mitte", "M", "locality"},
                new String[]{"Berlin", "BE", "administrative_area_level_1"}, new String[]{"10115", "10115", "postal_code"});
        // Paris has no country, locality or postal code, only an administrative area, so it shows
        // what a partial place leaves unchanged.
        place("paris", new String[]{"France", "FR", "country"}, new String[]{"Île-de-France", "IDF", "administrative_area_level_1"});
        CommonShippingFragment fragment = open(null, false);
        fragment.countryCodePicker.setCountryForNameCode("DE");
        // The token is kept to show that picking a place replaces it.
        Object token = MatkitApplication.instance.sessionToken;

        fragment.onPlacePicked("toronto");
        TestSupport.waitFor(() -> fragment.cityText.length() > 0);
        assertEquals(Arrays.asList("Canada", "Toronto", "Ontario", "M5V"), form(fragment));
        // A place in a country other than the picked DE switches both the country code and the
        // picker to CA.
        assertEquals(Arrays.asList("CA", "CA"), Arrays.asList(fragment.countryCode, fragment.countryCodePicker.getSelectedCountryNameCode()));
        assertNotSame(token, MatkitApplication.instance.sessionToken);
        fragment.onPlacePicked("berlin");
        TestSupport.waitFor(() -> fragment.postalCodeText.getText().toString().equals("10115"));
        // Berlin's administrative area is not used: for Germany the province stays empty and
        // hidden.
        assertEquals(Arrays.asList("Germany", "Mitte", "", "10115"), form(fragment));
        assertEquals(View.GONE, fragment.provinceText.getVisibility());
        fragment.onPlacePicked("paris");
        TestSupport.waitFor(() -> fragment.cityText.getText().toString().equals("Île-de-France"));
        // With no country or postal code in the place, Germany and 10115 remain from before, and
        // the administrative area goes into the city field.
        assertEquals(Arrays.asList("Germany", "Île-de-France", "", "10115"), form(fragment));
        assertEquals("DE", fragment.countryCode);
    }

    @Test
    public void theAddressIsSavedAndTheFirstRateApplied() throws Exception {
        // An app checkout exists but no account is stored, so this first save makes only the
        // address update.
        haveCheckout();
        CommonShippingFragment fragment = open(null, false);
        fragment.provinceText.setText("Ontario");
        save(fragment, "1 Main St", checkout(""));
        TestSupport.waitFor(() -> events.size() == 1);
        // the step ends
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The address goes out with the current checkout's id, Checkout/1, and its fields in the
        // order address1, city, country, province, zip.
        assertTrue(sent().contains("{checkoutShippingAddressUpdateV2(shippingAddress:{address1:'1 Main St',city:'Toronto',"
                + "country:'CA',province:'Ontario',zip:'M5V'},checkoutId:'gid://shopify/Checkout/1'){checkout{id,"));
        assertEquals("gid://shopify/Checkout/1", MatkitApplication.instance.preferences.getString("checkoutId", null));

        signIn();
        // When signed in, the same save makes three requests: the address update, a node query
        // that fetches the checkout again, and a shipping-line update. Their replies are queued in
        // that order.
        save(fragment, "1 Main St", checkout(""));
        reply("{'data':{'node':" + checkout("") + "}}");
        reply("{'data':{'checkoutShippingLineUpdate':{'checkoutUserErrors':[],'checkout':" + automatic(checkout("")) + "}}}");
        TestSupport.waitFor(() -> events.size() == 2);
        // Skips the address update request.
        sent();
        assertTrue(sent().contains("{node(id:'gid://shopify/Checkout/1'){__typename,id,... on Checkout{"));
        // std is the handle of the only shipping rate in checkout(...), so the first rate is the
        // one applied.
        assertTrue(sent().contains("{checkoutShippingLineUpdate(checkoutId:'gid://shopify/Checkout/1',shippingRateHandle:'std')"));
        assertEquals("shipping", events.get(1).step);
        assertEquals(Arrays.asList(View.GONE, true), Arrays.asList(activity.progressView.getVisibility(), fragment.submitButton.isEnabled()));
    }

    @Test
    public void addressesAreCreatedAndUpdated() throws Exception {
        signIn();
        CartManager.getInstance().checkout = null;
        // from the account, with no checkout yet: one is created with the address, then back
        CommonShippingFragment fragment = open("MY_ACCOUNT", true);
        save(fragment, "1 Main St", checkout(WITH_ADDRESS));
        TestSupport.waitFor(activity::isFinishing);
        // With no cart checkout, the address goes into checkoutCreate instead of an update.
        assertTrue(sent().contains("{checkoutCreate(input:{shippingAddress:{address1:'1 Main St',city:'Toronto',country:'CA',"));
        // The screen returns to MY_ACCOUNT, and the created checkout, which has a shipping
        // address, becomes both the cart's and the app's current checkout.
        assertEquals(Arrays.asList("MY_ACCOUNT", true), Arrays.asList(activity.returnTarget, CartManager.getInstance().checkout.e("shippingAddress") != null));
        assertEquals("gid://shopify/Checkout/1", id(MatkitApplication.instance.checkout));

        // the cart's checkout now has the address: updated, from the account and then from the checkout
        for (String target : new String[]{"MY_ACCOUNT", ""}) {
            fragment = open(target, false);
            // Each round's reply takes a distinct id from the target's length: MY_ACCOUNT has 10
            // characters, giving Checkout/10, and the empty target gives Checkout/0. The asserts
            // below therefore show that the reply, not the earlier checkout, was kept.
            save(fragment, "2 Main St", checkout(WITH_ADDRESS).replace("Checkout/1", "Checkout/" + target.length()));
            TestSupport.waitFor(activity::isFinishing);
            assertTrue(sent().contains("address1:'2 Main St'"));
            assertEquals(target, activity.returnTarget);
            assertEquals("gid://shopify/Checkout/" + target.length(), id(fragment.checkout));
            assertEquals(fragment.checkout, MatkitApplication.instance.checkout);
        }

        // from the checkout, with a checkout: created, then the checkout is fetched again
        cartCheckout("");
        fragment = open("", false);
        save(fragment, "3 Main St", checkout(WITH_ADDRESS));
        reply("{'data':{'node':" + checkout("").replace("Checkout/1", "Checkout/3") + "}}");
        TestSupport.waitFor(() -> events.size() == 1);
        sent();
        assertTrue(sent().contains("{node(id:'gid://shopify/Checkout/1'){__typename,id,... on Checkout{"));
        // The node query asks for Checkout/1, but its reply says Checkout/3 and the app keeps
        // Checkout/3, so the fetched reply replaces the current checkout as it is.
        assertEquals("gid://shopify/Checkout/3", id(MatkitApplication.instance.checkout));
    }

    @Test
    public void failuresAreShown() throws Exception {
        signIn();
        cartCheckout(WITH_ADDRESS);
        open(new MockResponse().setResponseCode(500), "", false);
        // A failed countries request shows HTTP, the status and MockWebServer's reason phrase,
        // which is the message PendingRequest builds.
        assertEquals("HTTP 500 Server Error", dialogMessage());

        CommonShippingFragment fragment = open("", false);
        save(fragment, "", null);
        assertEquals("Please enter a street in a country the shop ships to.", dialogMessage());
        // The empty street was refused on the device: only the two countries requests, one per
        // open, reached the server.
        assertEquals(2, server.getRequestCount());

        save(fragment, "1 Main St", "null");
        TestSupport.waitFor(() -> dialogMessage().equals("Invalid zip"));
        // A user error hides the progress view and re-enables submit, just as a completed step
        // does.
        assertEquals(Arrays.asList(View.GONE, true), Arrays.asList(activity.progressView.getVisibility(), fragment.submitButton.isEnabled()));

        // a reply that comes after the screen has gone is dropped
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        // A late successful result is delivered to a callback whose fragment was removed; the test
        // passes as long as this returns without throwing.
        new app.callbacks2.ShippingUiCallback(fragment, null, 0).onResult(true, new Object[0]);
    }
}
