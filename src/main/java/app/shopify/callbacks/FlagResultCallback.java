/*
 * The callers here pass either false with one message or true with the returned data.
 */
package app.shopify.callbacks;

import androidx.annotation.Nullable;

/**
 * Success flag and, depending on the operation, a message or the result objects.
 */
public interface FlagResultCallback {
    void onResult(boolean success, @Nullable Object... results);
}
