/*
 * Passes results on to another callback only on success; a failure is forwarded with no results at
 * all.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public class ResultForwarder implements ResultCallback {
    public final ResultCallback callback;

    public ResultForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        if (success) {
            callback.onResult(true, results);
        } else {
            callback.onResult(false);
        }
    }
}
