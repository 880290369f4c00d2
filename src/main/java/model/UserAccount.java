/*
 * A customer record keyed by id. Only id, email and accessToken have getters; ProfileCallback
 * writes the name and phone fields directly.
 */
package model;

import io.realm.annotations.PrimaryKey;

/**
 * The signed-in customer: the storefront customer id, e-mail and access token, and the name and
 * phone as the profile screen last saved them.
 */
public class UserAccount {
    @PrimaryKey
    public String id;
    public String email;
    public String accessToken;
    public String firstName;
    public String lastName;
    public String phone;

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
