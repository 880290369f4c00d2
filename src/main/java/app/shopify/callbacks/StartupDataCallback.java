/*
 * Receives the replies of the start-up requests and moves every outcome onto the main thread
 * before the owner is touched. A success hands the result to the owner by mode. A failure hands
 * the error, status code and mode to CachedDataLoader.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The start-up's showcase (mode 1) and review sorts (mode 2), on the main thread: a reply is applied
 * and cached; a failure falls back to the cache through CachedDataLoader of the same mode.
 */
public final class StartupDataCallback implements ApiCallback {
    public final CheckoutStepController owner;
    public final int mode;

    public StartupDataCallback(CheckoutStepController owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new CachedDataLoader(owner, e, statusCode, mode));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        // Any mode other than 1 is treated as review sorts, so mode 2 and any other value both
        // reach applyReviewSorts. The raw List and ArrayList casts assume the reply has that
        // shape.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mode == 1) {
                owner.applyShowcase((List) result, false);
            } else {
                owner.applyReviewSorts((ArrayList) result);
            }
        });
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
