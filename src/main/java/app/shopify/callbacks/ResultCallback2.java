/*
 * Callback that receives a success flag and any number of result objects.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

public interface ResultCallback2 {
    void onResult(boolean success, @Nullable Object... results);
}
