/*
 * onItemShown compares a shown position with the item count. At the last item it posts the
 * fragment's loadNextPage to the main thread.
 */
package com.matkit.base.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.matkit.base.fragment.BaseListFragment;

/**
 * An adapter of a paged list screen: showing the last item asks the screen for the next page.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseListFragment fragment;

    protected BaseListAdapter(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted, because items are bound while a page is being shown, before that page has set the
     * screen's next page.
     */
    protected void onItemShown(int position) {
        // For example, with 20 items only position 19 triggers. An empty list never does, since no
        // position equals -1.
        if (position == getItemCount() - 1) {
            new Handler(Looper.getMainLooper()).post(fragment::loadNextPage);
        }
    }
}
