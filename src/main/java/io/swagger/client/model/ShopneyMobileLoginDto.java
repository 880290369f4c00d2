package io.swagger.client.model;

/**
 * Body of POST /login/mobile.
 */
public class ShopneyMobileLoginDto {

    public final String phone;

    public ShopneyMobileLoginDto(String phone) {
        this.phone = phone;
    }
}
