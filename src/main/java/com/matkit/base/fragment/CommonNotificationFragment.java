/*
 * Shows notifications page by page. onCreateView makes the list and asks for FIRST_PAGE. Each
 * loadPage sends the request with a NotificationPageCallback that carries the page number and
 * wraps a NotificationCallback for this fragment.
 */
package com.matkit.base.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.callbacks2.NotificationCallback;
import app.shopify.callbacks.NotificationPageCallback;

import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification screen: the titles of the notifications loaded so far.
 */
public class CommonNotificationFragment extends Fragment {
    /**
     * Pages are counted from 1.
     */
    public static final int FIRST_PAGE = 1;

    public final List<NotificationListPaginatedDto.Notification> notifications = new ArrayList<>();
    public boolean lastPage;
    public ArrayAdapter<NotificationListPaginatedDto.Notification> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is given the notifications list itself, so items added to it show after
        // notifyDataSetChanged. ArrayAdapter shows each item's toString().
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, notifications);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        loadPage(FIRST_PAGE);
        return list;
    }

    public void loadPage(int page) {
        new NotificationEndpointsApi().getNotificationsAsync(page, new NotificationPageCallback(new NotificationCallback(this), page));
    }
}
