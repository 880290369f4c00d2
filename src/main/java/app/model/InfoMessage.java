/*
 * Immutable message text, passed with its getter to the info dialog as one object.
 */
package app.model;

/**
 * A text shown to the buyer in an info dialog.
 */
public class InfoMessage {
    public final String message;

    public InfoMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
