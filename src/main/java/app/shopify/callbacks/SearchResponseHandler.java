/*
 * Serves as both the success and the error listener of a Volley request, with kind choosing the
 * branch in each method. Every outcome ends in exactly one ResultCallback2.onResult call: true
 * with the JSON object on success, false after an error. Errors are sent to ErrorReporter with a
 * service label and method name chosen by kind. Only the default error branch also prints the
 * stack trace.
 */
package app.shopify.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SearchResponseHandler implements Response.Listener, Response.ErrorListener {
    /**
     * Error codes: 1 and 5 share labels, 3 has its own, and any other value goes to the default
     * branch. Response codes: 2 has its own label, and 0 and any other value share the default.
     */
    public final int kind;
    public final ResultCallback2 callback;
    public final java.lang.String source;

    public SearchResponseHandler(ResultCallback2 callback, java.lang.String source, int kind) {
        this.kind = kind;
        // Both branches store the same two fields, so kind does not change construction; the two
        // constructors differ only in the order of their parameters.
        if (this.kind != 2) {
            this.callback = callback;
            this.source = source;
            return;
        }

        this.callback = callback;
        this.source = source;
    }

    public SearchResponseHandler(java.lang.String source, ResultCallback2 callback, int kind) {
        this.kind = kind;
        // As in the first constructor, all three branches store the same values.
        if (this.kind != 3) {
            if (this.kind != 5) {
                this.source = source;
                this.callback = callback;
                return;
            }

            this.source = source;
            this.callback = callback;
            return;
        }

        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 1: {
                String tag = this.source;
                ResultCallback2 callback = this.callback;
                ErrorReporter.report(tag, error, "SearchSpring", "searchSpring", null);
                callback.onResult(false);
                break;
            }
            case 3: {
                String tag = this.source;
                ResultCallback2 callback = this.callback;
                ErrorReporter.report(tag, error, "BoostSearch", "boostSearch", null);
                callback.onResult(false);
                break;
            }
            case 5: {
                String tag = this.source;
                ResultCallback2 callback = this.callback;
                ErrorReporter.report(tag, error, "SearchSpring", "searchSpring", null);
                callback.onResult(false);
                break;
            }
            default:
                String tag = this.source;
                ResultCallback2 callback = this.callback;
                // Unlike the other cases, the first argument is empty and source goes in the
                // fourth place, where the other cases pass a fixed method name.
                ErrorReporter.report("", error, "Weglot", tag, null);
                callback.onResult(false);
                error.printStackTrace();
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 0: {
                ResultCallback2 callback = this.callback;
                String tag = this.source;
                org.json.JSONObject jsonObject = (org.json.JSONObject) response;
                // The try wraps only the callback, so if onResult(true, ...) throws, the exception
                // is reported and the same callback is then called again with false.
                try {
                    callback.onResult(true, jsonObject);
                } catch (Exception e) {
                    ErrorReporter.report(tag, e, "SearchSpring", "searchSpring", null);
                    callback.onResult(false);
                }
                break;
            }
            case 2: {
                ResultCallback2 callback = this.callback;
                String tag = this.source;
                org.json.JSONObject jsonObject = (org.json.JSONObject) response;
                try {
                    callback.onResult(true, jsonObject);
                } catch (Exception e) {
                    ErrorReporter.report(tag, e, "BoostSearch", "boostSearch", null);
                    callback.onResult(false);
                }
                break;
            }
            default:
                ResultCallback2 callback = this.callback;
                String tag = this.source;
                org.json.JSONObject jsonObject = (org.json.JSONObject) response;
                try {
                    callback.onResult(true, jsonObject);
                } catch (Exception e) {
                    ErrorReporter.report(tag, e, "SearchSpring", "searchSpring", null);
                    callback.onResult(false);
                }
                break;
        }
    }
}
