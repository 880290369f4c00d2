/*
 * Shows the items list in a RecyclerView with one plain TextView per item holding its title, and
 * reports every bound position to the base adapter's onItemShown.
 */
package com.matkit.theme7.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;

import com.matkit.base.adapter.BaseListAdapter;
import com.matkit.base.fragment.BaseListFragment;

import java.util.ArrayList;

/**
 * The category screen's products, one title row each.
 */
public class Theme7ItemListAdapter extends BaseListAdapter {
    /**
     * Callers fill this list; the RecyclerView learns of changes only through the adapter's notify
     * calls.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();

    public Theme7ItemListAdapter(BaseListFragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).title);
        onItemShown(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
