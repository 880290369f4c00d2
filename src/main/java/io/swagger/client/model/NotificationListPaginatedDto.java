/*
 * A page of notifications plus the flag that ends paging; each notification keeps only an id and a
 * title.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Reply of GET /api/notification/list: one page of notifications; last says no page follows.
 */
public class NotificationListPaginatedDto {
    public List<Notification> notifications;
    public boolean last;

    public static class Notification {
        public String id;
        public String title;

        /** The list shows the title. */
        @Override
        public String toString() {
            // A null title gives null text.
            return title;
        }
    }
}
