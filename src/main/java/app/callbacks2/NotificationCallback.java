/*
 * Forwards a response flag and payload to either a notification fragment or a loyalty fragment,
 * picked by constructor, and runs the follow-up runnable on the main thread.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import app.shopify.callbacks.ResultCallback2;

import com.matkit.base.fragment.CommonNotificationFragment;
import com.matkit.base.fragment.loyalty.LoyaltyLionFragment;

import loyalty.LoyaltyResultRunnable;

import notifications.NotificationResultRunnable;

/**
 * Callback that hands the response state to the notification or loyalty fragment on the main thread.
 */
public final class NotificationCallback implements ResultCallback2 {
    public final Object fragment;
    public final int type;

    public NotificationCallback(CommonNotificationFragment notificationFragment) {
        type = 0;
        fragment = notificationFragment;
    }

    public NotificationCallback(LoyaltyLionFragment fragment) {
        type = 1;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (type) {
            case 0:
                CommonNotificationFragment fragment2 = (CommonNotificationFragment) fragment;
                // Posted through a new main-looper Handler, whether or not the fragment is
                // attached to an activity.
                new Handler(Looper.getMainLooper()).post(new NotificationResultRunnable(success, fragment2, results));
                return;
            default:
                LoyaltyLionFragment fragment3 = (LoyaltyLionFragment) fragment;
                // A detached loyalty fragment drops the result, since runOnUiThread needs its
                // activity.
                if (fragment3.getActivity() != null) {
                    fragment3.getActivity().runOnUiThread(new LoyaltyResultRunnable(fragment3, success));
                }
        }
    }
}
