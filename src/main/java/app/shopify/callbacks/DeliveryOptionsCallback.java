/*
 * Volley listener that hands a JSON response to a result callback, in one of two modes chosen at
 * construction.
 */
package app.shopify.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public final class DeliveryOptionsCallback implements Response.Listener {
    public final ResultCallback callback;
    public final int mode;

    public DeliveryOptionsCallback(ResultCallback resultCallback, int mode) {
        this.mode = mode;
        this.callback = resultCallback;
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.mode) {
            case 0:
                ResultCallback resultCallback = this.callback;
                // The cast sits outside the try, so a response that is not a JSONObject throws
                // instead of reporting a failure.
                JSONObject response = (JSONObject) obj;
                try {
                    // Only a deliveryOptions field counts as success. Its value is turned back
                    // into text and parsed by Gson into a list, and any exception from get or
                    // parsing is reported and ends in failure.
                    if (response.has("deliveryOptions")) {
                        Type type = new ListTypeToken().getType();
                        resultCallback.onResult(true, (List) new Gson().fromJson(
                                response.get("deliveryOptions").toString(),
                                type));
                        return;
                    }
                    ErrorReporter.report("", response, "Shopify",
                            "getDeliveryOptions", null);
                    resultCallback.onResult(false);
                    return;
                } catch (Exception exc) {
                    ErrorReporter.report("", exc, "Shopify",
                            "getDeliveryOptions", null);
                    resultCallback.onResult(false);
                    return;
                }
            default:
                // Any mode other than 0 passes the whole response as a success with no checks.
                this.callback.onResult(true, (JSONObject) obj);
                Log.i("suc", "s");
                return;
        }
    }
}
