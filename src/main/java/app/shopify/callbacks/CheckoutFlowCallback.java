/*
 * Reacts to the checkout step controller's responses. On an OK response, with multi-currency
 * enabled and no currency change recorded in preferences, it looks up a currency for the device
 * country, stores it and submits a CurrencyChangeTask; otherwise the controller proceeds. On
 * completion it clears the needProducts request and reloads the step. If the request failed and an
 * error handler is set, it shows a startup error dialog instead.
 */
package app.shopify.callbacks;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.matkit.MatkitApplication;
import com.matkit.base.util.AppUtils;

import actions.CurrencyChangeTask;
import app.callbacks.ErrorDialogHandler;
import app.callbacks.ResponseListener;
import app.callbacks.CompletionListener;
import models.CountryDefault;
import models.CountryDefaultListType;
import models.CurrencyGroup;
import models.StoreSettings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Handles responses and status changes of the checkout step controller.
 */
public final class CheckoutFlowCallback implements ResponseListener, CompletionListener {
    /**
     * Controller whose pending requests, error handler, proceed and reload steps both callbacks
     * act on.
     */
    public final CheckoutStepController screen;

    public CheckoutFlowCallback(CheckoutStepController controller, int ignored) {
        this.screen = controller;
    }

    @Override
    public void onResponse(Object result) {
        // Picks the currency for the user's country: first from the country defaults, then from the currency groups
        CheckoutStepController controller = this.screen;
        Objects.requireNonNull(controller);
        // Any response other than OK does nothing, not even proceed, and a null result throws
        // here.
        if (result.equals("OK")) {
            if (!AppUtils.isSingleCurrency() && StoreSettings.isMultiCurrencyEnabled()) {
                // Once shopneyMCChanged is true in preferences, the country lookup is skipped and
                // the controller just proceeds.
                if (!MatkitApplication.instance.preferences.getBoolean("shopneyMCChanged", false)) {
                    // Holds the store currency, not a country, upper-cased with an English locale;
                    // it is what CurrencyChangeTask receives, not the looked-up currency.
                    String countryCode = StoreSettings.getStoreCurrency().toUpperCase(new Locale("en"));
                    String country = AppUtils.getCountryCode(MatkitApplication.instance);
                    String currency = "";
                    // With no country code, currency stays empty and the code falls through to
                    // clearing the stored selection.
                    if (!TextUtils.isEmpty(country)) {
                        Locale locale = new Locale("en");
                        Type listType = new CountryDefaultListType().getType();
                        List<CountryDefault> defaults = (ArrayList<CountryDefault>) new Gson()
                                .fromJson(StoreSettings.getIntegrationSetting("shopneymc",
                                        "country_specific_defaults"),
                                        listType);
                        // The first default whose country matches, ignoring case, wins; a null or
                        // empty list leaves currency empty for the group lookup. For example,
                        // country de and a default for DE with EUR give EUR, and the groups are
                        // not consulted.
                        if (defaults != null && defaults.size() > 0) {
                            Iterator<CountryDefault> it = defaults.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    Object next = it.next();
                                    String s = country;
                                    if (s.toLowerCase(locale).equals(((CountryDefault) next)
                                            .getCountry().toLowerCase(locale))) {
                                        currency = ((CountryDefault) next).getCurrency();
                                        break;
                                    }
                                    country = s;
                                } else {
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(currency)) {
                            // The break only leaves the inner loop, so every group is checked, and
                            // a later group that also lists the country overwrites an earlier
                            // match.
                            for (CurrencyGroup group : StoreSettings.getCurrencyGroups()) {
                                if (group.getCountries() != null && group.getCountries().size() > 0) {
                                    Iterator<CurrencyGroup.Country> countries = group.getCountries()
                                            .iterator();
                                    while (true) {
                                        if (countries.hasNext()) {
                                            if (country.toLowerCase(new Locale("en"))
                                                    .equals(countries.next().getCode().toLowerCase(new Locale("en")))) {
                                                currency = group.getCurrency();
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(currency)) {
                        StoreSettings.setSelectedCurrency(currency);
                        // The method returns here without calling proceed itself, after the
                        // currency has already been stored.
                        CheckoutStepController.submit(new CurrencyChangeTask(controller, countryCode));
                        return;
                    }
                    // commit writes the removal synchronously before proceed runs.
                    MatkitApplication.instance.preferences.edit().remove("shopneyMCSelectedCurrencyCode").commit();
                    controller.proceed();
                    return;
                }
                controller.proceed();
                return;
            }
            controller.proceed();
        }
    }

    @Override
    public void onComplete(boolean success) {
        // Reloads the step once the products request is done
        CheckoutStepController controller = this.screen;
        Objects.requireNonNull(controller);
        if (success) {
            // The contains check guards the removal, and the step reloads whether or not
            // needProducts was pending.
            if (controller.pendingRequests.contains("needProducts")) {
                controller.pendingRequests.remove("needProducts");
            }
            controller.reload();
            return;
        }
        // A new exception with no message is passed on; with no error handler the failure is
        // dropped silently.
        Exception exc = new Exception();
        ErrorDialogHandler handler = controller.errorHandler;
        if (handler != null) {
            StartupErrorDialog.show(controller, handler, controller, exc, 0);
        }
    }
}
