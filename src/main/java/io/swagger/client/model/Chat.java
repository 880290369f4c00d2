/*
 * Read-only chat record whose fields are reachable only through the getters a() to f(), in field
 * order. None of them copies or defaults anything, so a missing field reads as null.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * One chat of a visitor with the shop, as GET /api/chats returns it.
 */
public class Chat {

    public enum StatusEnum {
        OPEN, CLOSED;

        /**
         * The value is the constant's own name, so OPEN gives OPEN.
         */
        public String getValue() {
            return name();
        }
    }

    private String id;
    private List<Message> messages;
    private String updateDate;
    private String itemId;
    private StatusEnum status;
    private String visitorId;

    public String a() {
        return id;
    }

    public List<Message> b() {
        return messages;
    }

    public String c() {
        return updateDate;
    }

    public String d() {
        return itemId;
    }

    public StatusEnum e() {
        return status;
    }

    public String f() {
        return visitorId;
    }
}
