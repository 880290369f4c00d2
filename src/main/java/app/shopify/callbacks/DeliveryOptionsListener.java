/*
 * Adapts a Volley request to ResultCallback2: an error is reported with an empty request string
 * and passed as false, and a response is passed with true as a JSONObject.
 */
package app.shopify.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class DeliveryOptionsListener implements Response.ErrorListener, Response.Listener {
    public final ResultCallback2 callback;

    @Override
    public void onErrorResponse(VolleyError error) {
        ResultCallback2 callback = this.callback;
        ErrorReporter.report("", error, "Shopify", "getDeliveryOptions", null);
        callback.onResult(false);
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the response to be a JSONObject. The callback runs before the log
        // line.
        this.callback.onResult(true, (JSONObject) response);
        Log.i("suc", "s");
    }

    public DeliveryOptionsListener(ResultCallback2 callback, int mode) {
        this.callback = callback;
    }
}
