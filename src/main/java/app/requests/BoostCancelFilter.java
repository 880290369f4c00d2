/*
 * Stateless Volley RequestFilter shared as INSTANCE, for RequestQueue.cancelAll; it matches by
 * substring of the full URL, so any request whose URL contains the Boost host string is cancelled,
 * whatever its path.
 */
package app.requests;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches the queued Boost requests, which a new search cancels. Requests carry no tag, so the
 * host tells them apart.
 */
public final class BoostCancelFilter implements RequestQueue.RequestFilter {
    public static final BoostCancelFilter INSTANCE = new BoostCancelFilter();

    @Override
    public boolean apply(Request<?> request) {
        return request.getUrl().contains("services.mybcapps.com/");
    }
}
