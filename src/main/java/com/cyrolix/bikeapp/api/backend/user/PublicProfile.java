/*
 * Public view of a user, made up of info, stats, badges, events and follower lists, with no
 * constructor or setters. The list getters replace a null field with a new empty list and keep it,
 * so callers never get null from them.
 */
package com.cyrolix.bikeapp.api.backend.user;

import com.cyrolix.bikeapp.core.data.model.UserBadge;

import java.util.ArrayList;
import java.util.List;

public class PublicProfile {

    private Boolean followed;
    private List<UserBadge> userBadges;
    private List<Object> events;
    private UserInfo userInfo;
    private UserStatistics stats;
    private List<ReadableUser> following;
    private List<ReadableUser> followers;

    public List<ReadableUser> getFollowing() {
        // The empty list is stored in the field, so anything a caller adds to it stays in this
        // object.
        if (following == null) {
            following = new ArrayList<>();
        }
        return following;
    }

    public UserStatistics getStats() {
        return stats;
    }

    public List<UserBadge> getUserBadges() {
        if (userBadges == null) {
            userBadges = new ArrayList<>();
        }
        return userBadges;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        // As a side effect, this also replaces null events, following and followers with stored
        // empty lists. events and followers have no getter.
        return "User{" +
                "userInfo=" + userInfo +
                ", userBadgesCount=" + getUserBadges().size() +
                ", stats=" + stats +
                ", followed=" + followed +
                ", eventsCount=" + (events == null ? (events = new ArrayList<>()).size() : events.size()) +
                ", following=" + (following == null ? (following = new ArrayList<>()).size() : following.size()) +
                ", followers=" + (followers == null ? (followers = new ArrayList<>()).size() : followers.size()) +
                '}';
    }
}
