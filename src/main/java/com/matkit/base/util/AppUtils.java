/*
 * Static helpers shared by the storefront queries and the screens: a country directive for GraphQL
 * requests, id normalisation, settings lookups in Realm and the shared preferences, and number and
 * money formatting. None of them keeps state of its own; each reads MatkitApplication.instance,
 * Realm or the system at call time.
 */
package com.matkit.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.matkit.MatkitApplication;
import com.shopify.graphql.support.ID;

import app.callbacks.RealmUserHelper;
import app.listeners.TokenCallbacks;
import graphql.QueryField;
import io.realm.Realm;
import models.StoreSettings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers shared by the storefront calls and the screens.
 */
public class AppUtils {

    /** The directive every storefront request carries: prices and availability for the buyer's country. */
    public static List<QueryField> queryDirectives() {
        // The country is read from MatkitApplication.instance on every call, and the returned list
        // cannot be modified.
        return Collections.singletonList(new QueryField("inContext", "country",
                com.shopify.buy3.Storefront.CountryCode.fromGraphQl(MatkitApplication.instance.getCountry().code)));
    }

    /** The plain id of a storefront id: "gid://shopify/Customer/123" (or its base64 form) gives "123". */
    public static String decodeId(ID id) {
        return normalizeId(id.a);
    }

    /** Any form of a shop id (gid, base64 gid or plain) as its last path segment, without a query. */
    public static String normalizeId(String id) {
        if (id == null) {
            return null;
        }
        String gid = id;
        if (!id.startsWith("gid://")) {
            // Text that is not a gid is tried as base64. If decoding throws, or the decoded text
            // is not a gid either, the input is kept as it is.
            try {
                String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
                if (decoded.startsWith("gid://")) {
                    gid = decoded;
                }
            } catch (IllegalArgumentException e) {
                // not base64: the id is already plain
            }
        }
        String last = gid.substring(gid.lastIndexOf('/') + 1);
        int query = last.indexOf('?');
        return query < 0 ? last : last.substring(0, query);
    }

    /** Product lists keep loading pages until they hold this many products or run out of pages. */
    public static int getProductListLimit() {
        return RealmUserHelper.getCatalogSettings(Realm.getDefaultInstance()).getPageLimit();
    }

    /** The number in text, or 0 when there is none. */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Whether the store sells in one currency only: it has no currency groups. */
    public static boolean isSingleCurrency() {
        // True when the group list is empty; isMultiCurrency needs both the enabled flag and at
        // least one group.
        return !StoreSettings.getCurrencyGroups().iterator().hasNext();
    }

    public static boolean isMultiCurrency() {
        return StoreSettings.isMultiCurrencyEnabled() && !isSingleCurrency();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, and so false.
        return info != null && info.isConnected();
    }

    /** The buyer's country: the one picked last, else the device locale's. */
    public static String getCountryCode(Context context) {
        // A stored "country" preference always wins over the locale.
        return MatkitApplication.instance.preferences.getString("country",
                context.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    /** A money amount with two decimals. */
    public static String formatCurrency(Object amount) {
        // Rounds half up on the decimal text of amount: 12.345 gives "12.35" and 7 gives "7.00".
        // Text that is not a number throws NumberFormatException.
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Keeps the backend's auth token for the next starts (MatkitApplication reads it back). */
    public static void saveAuthToken(String token, TokenCallbacks callbacks) {
        // apply() writes the preference in the background and returns at once.
        MatkitApplication.instance.preferences.edit().putString("authToken", token).apply();
    }
}
