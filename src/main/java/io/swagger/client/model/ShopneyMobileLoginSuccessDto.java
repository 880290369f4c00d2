package io.swagger.client.model;

/**
 * Reply of POST /login/mobile.
 * The code only passes it on, so no fields are declared.
 */
public class ShopneyMobileLoginSuccessDto {
}
