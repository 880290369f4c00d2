/*
 * Holds the process-wide state that other code reaches through the static instance. onCreate sets
 * that instance before anything else and loads the "app" preferences, from which the API base path
 * and auth token come. graphClient builds the storefront client lazily and rebuilds it when the
 * stored shop settings change. handleMissingCheckout posts the cart sync to the main thread.
 */
package com.matkit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.matkit.base.util.AppUtils;
import com.matkit.base.util.CheckoutSession;

import app.callbacks.CartSyncTask;
import app.callbacks.RealmUserHelper;
import app.callbacks2.DispatchRunnable;
import app.model.ChatItem;
import app.model.Country;
import app.model.Currency;
import app.model.ShopSettings;
import app.models.PageConfig;
import graph.RequestClient;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;
import models.StoreSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * The app's process-wide state: the current checkout and cart, the stored settings, the storefront
 * client built from the stored shop settings, and what the start-up screen loaded.
 */
public class MatkitApplication extends Application {
    public static MatkitApplication instance;

    public SharedPreferences preferences;
    /** The checkout every checkout mutation targets; null until one is created. */
    public com.shopify.buy3.b_2.x0_2 checkout;
    public final CheckoutSession checkoutSession = new CheckoutSession();
    /** Variant id to quantity, in the order the items were added. */
    public final LinkedHashMap<String, Integer> cartQuantities = new LinkedHashMap<>();
    public boolean automaticDiscountApplied;
    public boolean shippingDiscountApplicable;
    public boolean discountApplied;
    public boolean giftCardApplied;
    /** Comma-separated ISO codes of the countries the shop ships to. */
    public String shipsToCountries;
    public AutocompleteSessionToken sessionToken;
    public String currencyCode;
    public String authToken;
    public List<CategoryDto> categories;
    public List<ChatItem> chats = new ArrayList<>();
    public ArrayList reviewSortOptions;
    public List<String> productOptions = new ArrayList<>();
    /** What the start-up screen loaded for the next screens: the showcase and the home page. */
    public List showcase;
    public PageConfig homePage;

    /** The cart's sync to a new checkout, requested while one is under way. */
    public final CartSyncTask cartSync = new CartSyncTask(this);
    private RequestClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since other code reaches the application's state only through
        // this static field.
        instance = this;
        preferences = getSharedPreferences("app", Context.MODE_PRIVATE);
        // The backend's address is a setting, so a run can point it at a local server.
        ApiClient.basePath = preferences.getString("apiBasePath", ApiClient.basePath);
        // Null when no token was stored.
        authToken = preferences.getString("authToken", null);
    }

    /**
     * The storefront client for the stored shop, made again when the stored host or token changed.
     */
    public RequestClient graphClient() {
        ShopSettings settings = RealmUserHelper.getShopSettings(Realm.getDefaultInstance());
        // Objects.equals treats two nulls as equal. For example, after the stored token changes,
        // the next call sees a mismatch and builds a new client, while unchanged settings keep
        // returning the same object.
        if (client == null || !Objects.equals(client.shopDomain, settings.getShopDomain())
                || !Objects.equals(client.accessToken, settings.getStorefrontToken())) {
            client = new RequestClient(settings.getShopDomain(), settings.getStorefrontToken());
        }
        return client;
    }

    /**
     * Called where a checkout mutation finds no checkout: starts a new one from the cart, which
     * becomes the current checkout once it is created; one sync at a time (cartSync).
     */
    public void handleMissingCheckout() {
        // When cartSync.requested is true nothing is posted. Otherwise a DispatchRunnable for
        // cartSync is posted to the main looper rather than run on the caller's thread.
        if (!cartSync.requested) {
            new Handler(getMainLooper()).post(new DispatchRunnable(cartSync));
        }
    }

    public LinkedHashMap<String, Integer> getCartQuantities() {
        // Returns the map itself, not a copy, so a caller's changes are changes to the cart.
        return cartQuantities;
    }

    public Country getCountry() {
        // Builds a new Country on each call, from the code AppUtils finds for this context.
        return new Country(AppUtils.getCountryCode(this));
    }

    /** The currency picked by the buyer, else the store's. */
    public Currency getSelectedCurrency() {
        // The stored code is read on each call, so a new pick shows at the next call; the store
        // currency is the default when none is stored.
        return new Currency(preferences.getString("shopneyMCSelectedCurrencyCode", StoreSettings.getStoreCurrency()));
    }
}
