/*
 * Hosts the shipping form and closes itself when the shipping step ends. CommonShippingFragment
 * reads progressView and returnTarget from this activity. ArgPair posts a ShippingEvent on a
 * successful refetch, which onShippingDone turns into RESULT_OK and finish().
 */
package com.matkit.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.R;

import com.matkit.base.fragment.CommonShippingFragment;

import events.ShippingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The checkout's screen, showing its shipping step (CommonShippingFragment) over a progress view.
 * The Intent's extras "returnTarget" and "returnOnSave" set the fields of those names.
 */
public class CommonCheckoutActivity extends FragmentActivity {
    public View progressView;
    /**
     * Where going back leads once an address is saved: "MY_ACCOUNT" the account, "" the checkout.
     * Null while the screen is the checkout's shipping step, which saves no address of its own.
     */
    public String returnTarget;
    /** Whether saving a new address with no checkout yet goes back rather than on to the next step. */
    public boolean returnOnSave;
    public CommonShippingFragment shippingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_checkout_activity);
        // These fields are set before the fragment is added, so they are in place when the form
        // reads them.
        progressView = findViewById(R.id.checkout_progress);
        returnTarget = getIntent().getStringExtra("returnTarget");
        returnOnSave = getIntent().getBooleanExtra("returnOnSave", false);
        shippingFragment = new CommonShippingFragment();
        // commitNow attaches the fragment at once, so shippingFragment's onAttach has run before
        // onCreate returns.
        getFragmentManager().beginTransaction().add(R.id.checkout_container, shippingFragment).commitNow();
        // Registered here and unregistered in onDestroy, so a ShippingEvent reaches this screen
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The shipping step is done: the step ends. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShippingDone(ShippingEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so
        // finish() is called there.
        setResult(RESULT_OK);
        finish();
    }
}
