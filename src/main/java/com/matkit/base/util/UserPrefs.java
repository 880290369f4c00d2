/*
 * Writes analytics-style events as info lines to Android's log through one shared instance;
 * nothing is stored or sent anywhere else.
 */
package com.matkit.base.util;

import android.util.Log;

/**
 * The app's event log for analytics: each event is written to the log under the tag "UserPrefs".
 */
public class UserPrefs {
    private static final UserPrefs INSTANCE = new UserPrefs();

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    public void logCacheFallback(String source) {
        Log.i("UserPrefs", "cacheFallback " + source);
    }

    public void logCheckoutCreated(String checkoutId, int itemCount, String currency, String amount) {
        // Amount comes before currency in the line: checkout "c1" with 3 items gives
        // "checkoutCreated c1 3 19.99 USD".
        Log.i("UserPrefs", "checkoutCreated " + checkoutId + " " + itemCount + " " + amount + " " + currency);
    }

    public void onAddressCreated(String customerId) {
        Log.i("UserPrefs", "addressCreated " + customerId);
    }

    public void onAddressUpdated(String customerId) {
        Log.i("UserPrefs", "addressUpdated " + customerId);
    }
}
