/*
 * Fetches the chats of a device and visitor as a JSON list via GET.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.Chat;

import java.util.List;

/**
 * The chats of one device and visitor.
 */
public class ChatEndpointsApi {

    public void getChatsAsync(String deviceId, String visitorId, ApiCallback callback) {
        // The anonymous TypeToken keeps List<Chat> so Gson builds Chat objects; null ids are left
        // out of the query.
        ApiClient.executeAsync("GET", "/api/chats" + ApiClient.query("deviceId", deviceId, "visitorId", visitorId), null,
                new TypeToken<List<Chat>>() {}.getType(), callback);
    }
}
