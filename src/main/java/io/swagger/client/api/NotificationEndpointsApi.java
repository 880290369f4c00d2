/*
 * Each method builds the request path, with the page as a query parameter or the notification id
 * appended, and hands it to ApiClient.executeAsync, which reports to the callback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.NotificationListPaginatedDto;

/**
 * The notification endpoints: a page of the list, and marking one notification delivered or read.
 */
public class NotificationEndpointsApi {

    public void getNotificationsAsync(int page, ApiCallback callback) {
        ApiClient.executeAsync("GET", "/api/notification/list" + ApiClient.query("page", page), null,
                NotificationListPaginatedDto.class, callback);
    }

    /**
     * Delivered and read differ only in the path segment; neither sends a body nor names a reply
     * type for the callback.
     */
    public void notificationDeliveredAsync(String notificationId, ApiCallback callback) {
        ApiClient.executeAsync("POST", "/api/notification/delivered/" + notificationId, null, null, callback);
    }

    public void notificationReadAsync(String notificationId, ApiCallback callback) {
        ApiClient.executeAsync("POST", "/api/notification/read/" + notificationId, null, null, callback);
    }
}
