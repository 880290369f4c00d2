/*
 * Runs each backend request on a shared cached thread pool. executeAsync queues execute, which
 * opens an HttpURLConnection to basePath plus the path, adds the auth token and a JSON body, reads
 * the reply and calls the callback once. The endpoint classes build their paths with query, which
 * encodes only non-null values.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.matkit.MatkitApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the app's REST backend with JSON bodies. Each call runs on a background thread and ends in
 * one onSuccess (the parsed reply) or one onFailure (HTTP error, I/O or parse failure).
 */
public final class ApiClient {

    /** The backend's address. The code names none, so the app or a test sets it. */
    public static String basePath = "http://localhost:8080";

    static final Gson gson = new Gson();
    /**
     * A cached pool starts new threads as needed and reuses idle ones, so each of many
     * simultaneous requests gets its own thread.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    /** returnType null: the reply carries no data and onSuccess gets null. */
    public static void executeAsync(String method, String path, Object body, Type returnType, ApiCallback callback) {
        executor.execute(() -> execute(method, path, body, returnType, callback));
    }

    static void execute(String method, String path, Object body, Type returnType, ApiCallback callback) {
        // These stay 0 and null when the connection fails before a reply, and are passed that way
        // to onFailure.
        int code = 0;
        Map<String, List<String>> headers = null;
        Object result;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(basePath + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            // The backend's auth token, once /authenticate gave one, goes as an API key header.
            String authToken = MatkitApplication.instance.authToken;
            if (authToken != null) {
                // The token is sent as it is, without a scheme prefix; requests made before a
                // token exists go without it.
                connection.setRequestProperty("Authorization", authToken);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            headers = connection.getHeaderFields();
            String text = "";
            // Replies of 400 and up are read from the error stream, which can be null; in that
            // case text stays empty.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            // Only 2xx counts as success: 204 passes, while 304 or 404 fail with the body in the
            // exception.
            if (code / 100 != 2) {
                callback.onFailure(new ApiException(code, text), code, headers);
                return;
            }
            // An empty body parses to null.
            result = returnType == null ? null : gson.fromJson(text, returnType);
        } catch (IOException | JsonParseException e) {
            callback.onFailure(new ApiException(e), code, headers);
            return;
        }
        // Called outside the try, so an exception thrown inside onSuccess does not also lead to
        // onFailure.
        callback.onSuccess(result, code, headers);
    }

    /** The query string of the name/value pairs whose value is not null. */
    public static String query(Object... namesAndValues) {
        StringBuilder sb = new StringBuilder();
        // Walks the name/value pairs; an odd last element is ignored.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                // Names go unencoded and values are URL-encoded: ("email", "a b", "page", 2, "x",
                // null) gives ?email=a+b&page=2. All-null input gives empty text, leaving the path
                // unchanged.
                sb.append(sb.length() == 0 ? '?' : '&').append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(namesAndValues[i + 1]), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }
}
