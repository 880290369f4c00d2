/*
 * Wraps one of seven targets and, when run, performs one UI action picked by the constructor that
 * built it: going back, re-enabling the shipping submit button and hiding progress, continuing
 * checkout, asking for the phone-call permission, dismissing a dialog, starting a cart sync, or
 * clearing a loading flag. Each constructor pairs a fixed type code with its argument. run
 * switches on that code and casts target back, so the two fields must stay in step.
 */
package app.callbacks2;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.shopify.callbacks.CheckoutStepController;

import app.callbacks.ApiRequest;
import app.callbacks.CartSyncTask;
import app.callbacks.LoadingState;
import app.callbacks.SyncCallback;

import com.matkit.base.activity.CommonCheckoutActivity;
import com.matkit.base.fragment.CommonShippingFragment;

/**
 * Runs one of several small UI actions, chosen by the constructor that was used.
 */
public final class DispatchRunnable implements Runnable {

    public final Object target;
    /**
     * Holds 0 through 6 and is set only by the constructors; the switch's default branch serves
     * code 6.
     */
    public final int type;

    public DispatchRunnable(FragmentActivity activity) {
        this.type = 0;
        this.target = activity;
    }

    public DispatchRunnable(CommonShippingFragment.RequestCallback adapterState) {
        this.type = 1;
        this.target = adapterState;
    }

    public DispatchRunnable(CheckoutStepController controller) {
        this.type = 2;
        this.target = controller;
    }

    public DispatchRunnable(ApiRequest request) {
        this.type = 3;
        this.target = request;
    }

    public DispatchRunnable(AlertDialog dialog) {
        this.type = 4;
        this.target = dialog;
    }

    public DispatchRunnable(CartSyncTask task) {
        this.type = 5;
        this.target = task;
    }

    public DispatchRunnable(LoadingState state) {
        this.type = 6;
        this.target = state;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ((FragmentActivity) target).onBackPressed();
                return;
            case 1:
                CommonShippingFragment.RequestCallback adapterState = (CommonShippingFragment.RequestCallback) target;
                // The fragment's host activity must be a CommonCheckoutActivity, or the cast on
                // the next line fails.
                adapterState.fragment.submitButton.setEnabled(true);
                ((CommonCheckoutActivity) adapterState.fragment.getActivity()).progressView.setVisibility(View.GONE);
                return;
            case 2:
                ((CheckoutStepController) target).continueCheckout();
                return;
            case 3:
                ApiRequest apiRequest = (ApiRequest) target;
                Activity activity = (Activity) apiRequest.context;
                // The permission is requested only when no rationale is due. The answer returns to
                // the activity's permission callback with request code 203, and the request's
                // context must be an Activity for the cast above.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 203);
                }
                return;
            case 4:
                ((AlertDialog) target).dismiss();
                return;
            case 5:
                CartSyncTask cartSyncTask = (CartSyncTask) target;
                new ApiRequest(cartSyncTask.context).execute(new SyncCallback(cartSyncTask, 1));
                // Set right after the sync request is started, so the flag records that a request
                // was issued, not that it finished.
                cartSyncTask.requested = true;
                return;
            default:
                ((LoadingState) target).loading = false;
        }
    }
}
