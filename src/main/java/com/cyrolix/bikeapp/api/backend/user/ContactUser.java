/*
 * Links an email to a user, plus whether that contact is followed, which is read from the JSON key
 * following.
 */
package com.cyrolix.bikeapp.api.backend.user;

import com.google.gson.annotations.SerializedName;

public class ContactUser {

    private String email;
    private ReadableUser user;

    @SerializedName("following")
    private Boolean followed;

    public String getEmail() {
        return email;
    }

    public ReadableUser getUser() {
        return user;
    }

    /**
     * A missing or null value counts as not followed.
     */
    public boolean isFollowed() {
        return followed != null && followed;
    }
}
