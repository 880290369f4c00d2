/*
 * ApiClient builds this in two ways. One takes an HTTP status and body, with the message "HTTP "
 * plus the status. The other wraps an I/O or parse error, and its body is then null.
 */
package io.swagger.client;

/**
 * A failed backend call: the HTTP status (0 when no reply came) and the reply body.
 */
public class ApiException extends Exception {

    public final int code;
    /** The reply body. */
    public final String responseBody;

    public ApiException(int code, String body) {
        super("HTTP " + code);
        this.code = code;
        this.responseBody = body;
    }

    public ApiException(Throwable cause) {
        super(cause);
        this.code = 0;
        this.responseBody = null;
    }
}
