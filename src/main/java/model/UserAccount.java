package model;

import io.realm.annotations.PrimaryKey;

/**
 * The signed-in customer: the storefront customer id, e-mail and access token.
 */
public class UserAccount {
    @PrimaryKey
    public String id;
    public String email;
    public String accessToken;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
