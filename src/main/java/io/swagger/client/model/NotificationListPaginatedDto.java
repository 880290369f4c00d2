package io.swagger.client.model;

/**
 * Reply of GET /api/notification/list: one page of notifications.
 * The code only passes it on, so no fields are declared.
 */
public class NotificationListPaginatedDto {
}
