/*
 * Pages through a category's products. loadPage records the page, shows loadingView and sends the
 * filter URL built from the collection id, the selection and the page number. PageCallback hands
 * the reply to ItemListUpdateRunnable on the main thread. loadNextPage, reached from the adapter
 * at the last item, asks only for a page beyond the one requested last.
 */
package com.matkit.base.fragment;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.ItemListUpdateRunnable;
import app.filters.FilterOption;
import app.model.CategoryResult;
import app.shopify.callbacks.ResultCallback2;
import app.shopify.callbacks.SearchRequests;

import com.matkit.base.adapter.BaseListAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A list screen that pages through the products of a category with the enabled search provider.
 * The subclass makes the views (recyclerView, adapter, loadingView).
 */
public class BaseListFragment extends Fragment {
    /** The last page the provider sent. */
    public JSONObject response;
    public BaseListAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    /** The page requested last, and the one after the last page shown (0: there is none). */
    public int currentPage;
    public int nextPage;
    public CategoryResult categoryResult;
    /** The filters the buyer picked, sent with every page. */
    public ArrayList<FilterOption> selection;

    public boolean hasSelection() {
        return selection != null && !selection.isEmpty();
    }

    /** reset: the page replaces the list instead of extending it. */
    public void loadPage(int page, boolean reset) {
        // Set before sending, so a loadNextPage call made before the reply sees this page as
        // already requested and does not repeat it.
        currentPage = page;
        loadingView.setVisibility(View.VISIBLE);
        SearchRequests.sendRequest(SearchRequests.buildFilterUrl(categoryResult.collectionId, selection, page, null),
                new PageCallback(this, loadingView, reset));
    }

    /** Asked for when the last item is shown; a page already requested is not asked for again. */
    public void loadNextPage() {
        // For example, currentPage 2 and nextPage 3 loads page 3. A second call before the reply
        // finds 3 > 3 false and stops. nextPage 0 never passes while currentPage is 0 or more.
        if (nextPage > currentPage) {
            loadPage(nextPage, false);
        }
    }

    /** The reply of one page request, shown on the main thread. */
    public static class PageCallback implements ResultCallback2 {
        public final BaseListFragment fragment;
        public final View loadingView;
        public final boolean reset;

        public PageCallback(BaseListFragment fragment, View loadingView, boolean reset) {
            this.fragment = fragment;
            this.loadingView = loadingView;
            this.reset = reset;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // Posted so the list and loading view are updated on the main thread. The runnable
            // gets this callback, whose reset decides whether the list is replaced or extended.
            new Handler(Looper.getMainLooper()).post(new ItemListUpdateRunnable(this, loadingView, success, results, reset));
        }
    }
}
