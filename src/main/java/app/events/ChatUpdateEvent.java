/*
 * Immutable event that carries an action string to EventBus subscribers reacting to the replaced
 * chat list.
 */
package app.events;

/**
 * Posted on the EventBus when MatkitApplication.chats was replaced.
 */
public class ChatUpdateEvent {
    public final String action;

    public ChatUpdateEvent(String action) {
        this.action = action;
    }
}
