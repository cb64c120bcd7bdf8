/*
 * Leaderboard audience choices, each paired with a lowercase string form.
 */
package com.cyrolix.bikeapp.pojos;

public enum LeaderboardPeople {
    FRIENDS("friends"), IN_MY_REGION("in_my_region"), EVERYONE("everyone");

    public final String value;

    LeaderboardPeople(String value) {
        this.value = value;
    }

    /**
     * Linear scan with case-sensitive equals, so "friends" gives FRIENDS while "Friends", unknown
     * strings and null give null.
     */
    public static LeaderboardPeople parse(String v) {
        for (LeaderboardPeople p : values()) {
            if (p.value.equals(v))
                return p;
        }
        return null;
    }

    /**
     * Returns the string form, so parse(p.toString()) gives back p.
     */
    @Override
    public String toString() {
        return value;
    }
}
