/*
 * Sets the app-wide checkout that other code reads, such as StringDefinition's e-mail mutation,
 * and stores its id under "checkoutId".
 */
package com.matkit.base.util;

import com.matkit.MatkitApplication;

/**
 * The guest's checkout: the current checkout, with its id kept in the preferences for the next
 * session.
 */
public class CheckoutSession {
    public void update(com.shopify.buy3.b_2.x0_2 checkout) {
        MatkitApplication.instance.checkout = checkout;
        MatkitApplication.instance.preferences.edit().putString("checkoutId", checkout.getId().a).apply();
    }
}
