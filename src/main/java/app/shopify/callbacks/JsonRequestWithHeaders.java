/*
 * Volley JSON object request whose getHeaders override returns only the map that MapHelper.of
 * builds with content-type set to application/json, in place of the base class's headers.
 */
package app.shopify.callbacks;

import app.collections.MapHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequestWithHeaders extends JsonObjectRequest {

    public JsonRequestWithHeaders(int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return MapHelper.of("content-type", "application/json");
    }
}
