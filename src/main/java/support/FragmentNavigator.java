/*
 * Posts a ShippingErrorRunnable, carrying the fragment, results and code, to the given activity's
 * UI thread; when the caller is already on that thread, it runs at once.
 */
package support;

import android.app.Activity;

import app.callbacks2.ShippingErrorRunnable;

import com.matkit.base.fragment.CommonShippingFragment;

/**
 * Shows a shipping form's error on its activity's main thread.
 */
public class FragmentNavigator {
    public static void postError(CommonShippingFragment fragment, Object[] results, int code, Activity activity) {
        activity.runOnUiThread(new ShippingErrorRunnable(fragment, results, code));
    }
}
