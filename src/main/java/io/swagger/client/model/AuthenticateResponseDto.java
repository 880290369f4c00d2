/*
 * Reply holding a single token with no setter; b() only reads it.
 */
package io.swagger.client.model;

/**
 * Reply of POST /authenticate.
 */
public class AuthenticateResponseDto {

    private String token;

    /** The auth token for later requests. */
    public String b() {
        return token;
    }
}
