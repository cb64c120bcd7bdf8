/*
 * Leaderboard time ranges, each paired with a string form.
 */
package com.cyrolix.bikeapp.pojos;

public enum LeaderboardPeriod {
    WEEK("week"), MONTH("month"), ALL_TIME("allTime");

    public String value;

    LeaderboardPeriod(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive match: "allTime" gives ALL_TIME, but "alltime", unknown strings and null give
     * null.
     */
    public static LeaderboardPeriod parse(String v) {
        for (LeaderboardPeriod p : values()) {
            if (p.value.equals(v))
                return p;
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
