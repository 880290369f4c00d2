/*
 * Immutable request body with a device id and a push token, both fixed at construction.
 */
package io.swagger.client.model;

/**
 * Body of POST /authenticate: the device and its push token.
 */
public class AuthenticateDto {

    public final String deviceId;
    public final String pushToken;

    public AuthenticateDto(String deviceId, String pushToken) {
        this.deviceId = deviceId;
        this.pushToken = pushToken;
    }

    /** Error reports record the request through this. */
    @Override
    public String toString() {
        // Both values go into the text as given, so a null one shows as null.
        return "AuthenticateDto{deviceId=" + deviceId + ", pushToken=" + pushToken + "}";
    }
}
