// Stands in for the Shopify Mobile Buy SDK's GraphCall: one storefront request, sent on a background thread.
package calls;

import android.os.Handler;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.Query;
import graph.RequestClient;
import graph.RequestHandle;
import graph.RetryPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingRequest implements RequestHandle {
    // daemon threads, so a run that has finished does not wait for idle senders
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "storefront");
        thread.setDaemon(true);
        return thread;
    });

    public final RequestClient client;
    public final Query<?> query;

    public PendingRequest(RequestClient client, Query<?> query) {
        this.client = client;
        this.query = query;
    }

    /** Sends once and calls back with the n8.b_2 result, on the background thread. */
    public void enqueue(Function1 callback) {
        enqueueWithRetry(null, null, callback);
    }

    /**
     * Sends, and sends again after the policy's delays while its condition holds and sends are left; the
     * last result goes to the callback, posted to handler when one is given.
     */
    public void enqueueWithRetry(Handler handler, RetryPolicy policy, Function1 callback) {
        // The same request can be enqueued again here and is simply sent again; GraphCall throws
        // IllegalStateException once it has been executed.
        EXECUTOR.execute(() -> {
            n8.b_2 result = send();
            long delay = policy == null ? 0 : policy.delayMillis;
            // the condition judges replies; a failed call, or a reply that the condition throws on, is
            // not sent again
            for (int sent = 1; policy != null && policy.condition != null && sent < policy.maxAttempts
                    && result instanceof n8.b_2.b_3 && retries(policy, result); sent++) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    break;
                }
                delay = (long) (delay * policy.delayMultiplier);
                result = send();
            }
            n8.b_2 last = result;
            if (handler != null) {
                handler.post(() -> callback.invoke(last));
            } else {
                callback.invoke(last);
            }
        });
    }

    /** Whether the condition asks for another send; one that throws on the reply (e.g. an errors reply) does not. */
    static boolean retries(RetryPolicy policy, n8.b_2 result) {
        try {
            return Boolean.TRUE.equals(policy.condition.invoke(result));
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** POSTs the query to the shop's GraphQL endpoint and reads the reply. */
    n8.b_2 send() {
        try {
            URL url = new URL("https://" + client.shopDomain + "/api/" + RequestClient.VERSION + "/graphql.json");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("X-Shopify-Storefront-Access-Token", client.accessToken);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONObject().put("query", query.toString()).toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            JSONObject reply;
            try (InputStream in = connection.getInputStream()) {
                reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            ArrayList<Error> errors = new ArrayList<>();
            JSONArray list = reply.optJSONArray("errors");
            for (int i = 0; list != null && i < list.length(); i++) {
                errors.add(new Error(list.getJSONObject(i).optString("message")));
            }
            JSONObject data = reply.optJSONObject("data");
            AbstractResponse root = query instanceof com.shopify.buy3.b_2.h6_2 ? new com.shopify.buy3.b_2.g6_2() : new com.shopify.buy3.b_2.f8_2();
            return new n8.b_2.b_3(new n8.g_2(data == null ? null : root.read(data), errors));
        } catch (Exception e) {
            return new n8.b_2.a_2(e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e.getMessage(), e));
        }
    }
}
