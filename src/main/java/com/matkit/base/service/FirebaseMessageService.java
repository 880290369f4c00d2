/*
 * Keeps the backend informed about this device. A fresh push token is posted to /authenticate
 * together with the device's ANDROID_ID, and an incoming message that carries a notificationId is
 * reported through NotificationEndpointsApi. Both calls return at once, and their outcomes go to
 * AuthenticateCallback and NotificationCallback.
 */
package com.matkit.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import app.shopify.callbacks.AuthenticateCallback;
import app.shopify.callbacks.NotificationCallback;

import io.swagger.client.api.AuthEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

import java.util.Map;

/**
 * The push service: a new push token authenticates the device with the backend, and each push
 * that names a notification marks it delivered.
 */
public class FirebaseMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning a null binder means no client can bind to this service.
        return null;
    }

    public void onNewToken(String token) {
        AuthenticateDto request = new AuthenticateDto(
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), token);
        new AuthEndpointsApi().authenticateAsync(request, new AuthenticateCallback(this, request, token));
    }

    public void onMessageReceived(Map<String, String> data) {
        String notificationId = data.get("notificationId");
        // Messages without a notificationId key are ignored.
        if (notificationId != null) {
            NotificationEndpointsApi api = new NotificationEndpointsApi();
            api.notificationDeliveredAsync(notificationId, new NotificationCallback(api, notificationId));
        }
    }
}
