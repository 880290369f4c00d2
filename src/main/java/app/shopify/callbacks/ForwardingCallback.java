/*
 * Turns a ResultCallback2 call into a FlagResultCallback call, passing only the first value on
 * true and no value on false.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public class ForwardingCallback implements ResultCallback2 {
    public final FlagResultCallback callback;

    public ForwardingCallback(FlagResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean status, @Nullable @org.jetbrains.annotations.Nullable Object... values) {
        // A true status with an empty values array throws here.
        if (status) callback.onResult(true, values[0]);
        else callback.onResult(false);
    }
}
