/*
 * Inflates the category layout, wires up the inherited loading view, list and adapter, and shows
 * the category's title. Loading goes through the base class's loadPage and always starts at page
 * 1. applySelection first stores the filters in the inherited selection field.
 */
package com.matkit.theme7.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;
import app.filters.FilterOption;

import com.matkit.base.fragment.BaseListFragment;
import com.matkit.theme7.adapter.Theme7ItemListAdapter;

import java.util.ArrayList;

/**
 * The category screen: the category's title over its products, first page first.
 */
public class Theme7CategoryFragment extends BaseListFragment {
    public TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.theme7_fragment_category, container, false);
        titleView = root.findViewById(R.id.category_title);
        loadingView = root.findViewById(R.id.category_loading);
        recyclerView = root.findViewById(R.id.category_list);
        adapter = new Theme7ItemListAdapter(this);
        recyclerView.setAdapter(adapter);
        return root;
    }

    /** Lists the category's products with these filters from the first page. */
    public void applySelection(ArrayList<FilterOption> selection, boolean reset) {
        this.selection = selection;
        loadPage(1, reset);
    }

    /** Lists the category's products without filters from the first page. */
    public void showContent() {
        // Leaves selection as it is and asks for page 1 with reset set to true.
        loadPage(1, true);
    }

    public void refreshViews() {
        // Needs onCreateView to have run and categoryResult to be set; otherwise this throws
        // NullPointerException.
        titleView.setText(categoryResult.title);
    }
}
