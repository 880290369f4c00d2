/*
 * Runs once the selected currency is known: it copies that currency's code into the application's
 * currency code and logs the change from the store currency. It then posts the controller's
 * proceed to the main looper, so the start-up continues on the UI thread whatever thread ran this
 * task.
 */
package actions;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.matkit.MatkitApplication;

import app.shopify.callbacks.CheckoutStepController;

/**
 * Switches the app from the store currency to the one just selected, then lets the start-up screen
 * proceed on the main thread.
 */
public final class CurrencyChangeTask implements Runnable {
    public final CheckoutStepController controller;
    public final String storeCurrency;

    public CurrencyChangeTask(CheckoutStepController controller, String storeCurrency) {
        this.controller = controller;
        this.storeCurrency = storeCurrency;
    }

    @Override
    public void run() {
        MatkitApplication app = MatkitApplication.instance;
        app.currencyCode = app.getSelectedCurrency().code;
        Log.i("currency", storeCurrency + " -> " + app.currencyCode);
        new Handler(Looper.getMainLooper()).post(controller::proceed);
    }
}
