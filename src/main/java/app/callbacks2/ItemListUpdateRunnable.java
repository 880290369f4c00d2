/*
 * Applies one loaded page to a list fragment. It hides the loading view, and on success stores the
 * response, optionally clears the list, appends the parsed items and records the next page number.
 * The fragment's adapter must be a Theme7ItemListAdapter.
 */
package app.callbacks2;

import android.view.View;

import com.matkit.base.adapter.BaseListAdapter;
import com.matkit.base.fragment.BaseListFragment;
import com.matkit.theme7.adapter.Theme7ItemListAdapter;

import app.model.ListItem;

import parsing.ItemMapper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Runnable that parses the page result and updates the UI and adapter.
 */
public final class ItemListUpdateRunnable implements Runnable {

    public final BaseListFragment.PageCallback owner;
    public final View view;
    public final boolean ok;
    public final Object[] payload;
    public final boolean reset;

    public ItemListUpdateRunnable(BaseListFragment.PageCallback pageCallback, View view, boolean ok, Object[] payload,
                                  boolean reset) {
        owner = pageCallback;
        this.view = view;
        this.ok = ok;
        this.payload = payload;
        this.reset = reset;
    }

    @Override
    public final void run() {
        BaseListFragment.PageCallback callback = owner;
        View loadingView = this.view;
        boolean succeeded = ok;
        Object[] results = payload;
        boolean clear = reset;
        // Any exception, such as a failed cast of results[0], is dropped. Steps done before it
        // stay applied, and nextPage keeps its old value.
        try {
            // Hidden whether or not the load succeeded.
            loadingView.setVisibility(View.GONE);
            if (succeeded) {
                // Stored first because the item parser and the page parser below both read
                // fragment.response.
                callback.fragment.response = (JSONObject) results[0];
                // A reset empties the list and scrolls to the top before new items are added, so
                // only this page remains. Without a reset, the new items go after those already
                // shown.
                if (clear) {
                    ((Theme7ItemListAdapter) callback.fragment.adapter).items.clear();
                    callback.fragment.adapter.notifyDataSetChanged();
                    callback.fragment.recyclerView.scrollToPosition(0);
                }
                BaseListAdapter baseAdapter = callback.fragment.adapter;
                ArrayList<ListItem> items = ItemMapper.parseItems(callback.fragment.response);
                Theme7ItemListAdapter itemAdapter = (Theme7ItemListAdapter) baseAdapter;
                if (items != null) {
                    itemAdapter.items.addAll(items);
                    itemAdapter.notifyDataSetChanged();
                }
                callback.fragment.nextPage =
                        ItemMapper.parsePage(callback.fragment.response, callback.fragment.currentPage).nextPage;
            }
        } catch (Exception e) {
        }
    }
}
