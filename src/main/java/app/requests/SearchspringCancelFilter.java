/*
 * Stateless Volley RequestFilter shared as INSTANCE, for RequestQueue.cancelAll; it matches by
 * substring of the full URL, so any request whose URL contains the Searchspring host string is
 * cancelled, whatever its path.
 */
package app.requests;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Matches the queued Searchspring requests, which a new search cancels. Requests carry no tag,
 * so the host tells them apart.
 */
public final class SearchspringCancelFilter implements RequestQueue.RequestFilter {
    public static final SearchspringCancelFilter INSTANCE = new SearchspringCancelFilter();

    @Override
    public boolean apply(Request<?> request) {
        return request.getUrl().contains(".searchspring.net/");
    }
}
