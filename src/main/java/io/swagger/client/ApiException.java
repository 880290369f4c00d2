package io.swagger.client;

/**
 * A failed backend call: the HTTP status (0 when no reply came) and the reply body.
 */
public class ApiException extends Exception {

    public final int code;
    /** The reply body, under the name its readers use. */
    public final String h;

    public ApiException(int code, String body) {
        super("HTTP " + code);
        this.code = code;
        this.h = body;
    }

    public ApiException(Throwable cause) {
        super(cause);
        this.code = 0;
        this.h = null;
    }
}
