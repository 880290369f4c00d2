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
}
