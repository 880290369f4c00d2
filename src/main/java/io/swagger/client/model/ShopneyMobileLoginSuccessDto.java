/*
 * Holds only the session token, a public field that may be null.
 */
package io.swagger.client.model;

/**
 * Reply of POST /login/mobile: the token of the logged-in session.
 */
public class ShopneyMobileLoginSuccessDto {
    public String token;
}
