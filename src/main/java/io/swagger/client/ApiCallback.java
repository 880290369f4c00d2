/*
 * Callback contract for every backend call made through ApiClient.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * What a backend call reports: exactly one onFailure or onSuccess, on the client's background
 * thread. b and d are the upload and download progress hooks.
 */
public interface ApiCallback {

    /**
     * statusCode is 0 and responseHeaders is null when the call failed before any reply came.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(Object result, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * ApiClient calls neither progress hook, so implementations may leave them empty.
     */
    void b(long bytesWritten, long contentLength, boolean done);

    void d(long bytesRead, long contentLength, boolean done);
}
