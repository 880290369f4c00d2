/*
 * Bridges an ApiCallback for initial data to the main thread. Success casts the result to
 * InitialDataConfigDto and posts an InitialDataSuccessTask; failure posts an InitialDataErrorTask
 * with the exception, key and status code. Both tasks receive this callback itself, so they can
 * reach owner and key.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.config.InitialDataSuccessTask;
import app.errors.InitialDataErrorTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.Map;

public class InitialDataCallback implements ApiCallback {

    public final CheckoutStepController owner;
    public final String key;

    public InitialDataCallback(CheckoutStepController owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new InitialDataErrorTask(this, e, key, statusCode));
    }

    /**
     * Takes no action; d below is likewise empty.
     */
    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        // The cast runs on the calling thread before anything is posted.
        InitialDataConfigDto dto = (InitialDataConfigDto) result;
        new Handler(Looper.getMainLooper()).post(new InitialDataSuccessTask(this, dto));
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {

    }
}
