/*
 * Mutable chat record; messages starts as an empty ArrayList, so it is not null unless replaced.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One chat conversation of the visitor, with its messages.
 */
public class ChatItem {
    public String id;
    public String visitorId;
    public String itemId;
    public List<ChatMessage> messages = new ArrayList<>();
}
