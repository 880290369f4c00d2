/*
 * Immutable request body holding a single phone number, set at construction.
 */
package io.swagger.client.model;

/**
 * Body of POST /login/mobile.
 */
public class ShopneyMobileLoginDto {

    public final String phone;

    public ShopneyMobileLoginDto(String phone) {
        this.phone = phone;
    }

    /** Error reports record the request through this. */
    @Override
    public String toString() {
        // The phone goes into the text exactly as given, null included.
        return "ShopneyMobileLoginDto{phone=" + phone + "}";
    }
}
