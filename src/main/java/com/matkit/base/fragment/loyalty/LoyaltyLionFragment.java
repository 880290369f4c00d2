/*
 * Fetches the signed-in customer's loyalty record from the backend when the view is built, and
 * hands the outcome to a NotificationCallback bound to this fragment. onCreateView reads the
 * stored account from Realm, starts the request through IntegrationEndpointsApi and returns an
 * empty TextView at once. The reply later lands in customer, and only then is result told whether
 * it arrived.
 */
package com.matkit.base.fragment.loyalty;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.RealmUserHelper;
import app.callbacks2.NotificationCallback;
import app.shopify.callbacks.ResultCallback2;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.LoyaltyCustomerDto;
import model.UserAccount;

import java.util.Map;

/**
 * The loyalty screen: the signed-in customer's loyalty points. The reply is kept here, and
 * NotificationCallback type 1 then shows it.
 */
public class LoyaltyLionFragment extends Fragment {
    /**
     * Null until a successful reply with a body arrives. It is written on ApiClient's background
     * thread just before result.onResult(true) is called.
     */
    public LoyaltyCustomerDto customer;
    public TextView pointsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pointsView = new TextView(getActivity());
        UserAccount account = RealmUserHelper.getCustomer(Realm.getDefaultInstance());
        ResultCallback2 result = new NotificationCallback(this);
        // With no stored account the email is null, ApiClient.query drops it, and the request goes
        // out without an email parameter.
        new IntegrationEndpointsApi().loyaltyLionCustomerAsync(account == null ? null : account.getEmail(), new ApiCallback() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
                result.onResult(false);
            }

            @Override
            public void onSuccess(Object reply, int statusCode, Map responseHeaders) {
                customer = (LoyaltyCustomerDto) reply;
                // A 2xx reply with an empty body parses to null, so it is reported as false, the
                // same as a failure.
                result.onResult(customer != null);
            }

            @Override
            public void b(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void d(long bytesRead, long contentLength, boolean done) {
            }
        });
        return pointsView;
    }
}
