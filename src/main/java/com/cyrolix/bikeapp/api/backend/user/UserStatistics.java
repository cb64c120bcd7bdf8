/*
 * Holds a user's ride totals: distance, duration, average speed, effort, climb, and the number of
 * rides and hills. They travel between components as a Parcelable, and every field is final. The
 * only constructor reads the fields from a Parcel in a fixed order that writeToParcel mirrors.
 * Only distance and ride count have getters; toString prints every field.
 */
package com.cyrolix.bikeapp.api.backend.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStatistics implements Parcelable {

    private final int distanceInMeters;
    private final int durationInSeconds;
    private final double avgSpeedInMs;
    private final int effortInKj;
    private final int uphillInMeters;
    private final int numOfRides;
    private final int numOfHills;

    /**
     * The read order is int, int, double, then four ints. avgSpeedInMs is the only double, in
     * third place. Reading it with a different type or in another position would misread it and
     * every field after it.
     */
    public UserStatistics(Parcel in) {
        distanceInMeters = in.readInt();
        durationInSeconds = in.readInt();
        avgSpeedInMs = in.readDouble();
        effortInKj = in.readInt();
        uphillInMeters = in.readInt();
        numOfRides = in.readInt();
        numOfHills = in.readInt();
    }

    public int getDistanceInMeters() {
        return distanceInMeters;
    }

    public int getNumOfRides() {
        return numOfRides;
    }

    @Override
    public String toString() {
        return "UserStatistics{" +
                "distanceInMeters=" + distanceInMeters +
                ", durationInSeconds=" + durationInSeconds +
                ", avgSpeedInMs=" + avgSpeedInMs +
                ", effortInKj=" + effortInKj +
                ", uphillInMeters=" + uphillInMeters +
                ", numOfRides=" + numOfRides +
                ", numOfHills=" + numOfHills +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 signals that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order as the Parcel constructor reads; a new field must go at the
        // same position in both.
        dest.writeInt(distanceInMeters);
        dest.writeInt(durationInSeconds);
        dest.writeDouble(avgSpeedInMs);
        dest.writeInt(effortInKj);
        dest.writeInt(uphillInMeters);
        dest.writeInt(numOfRides);
        dest.writeInt(numOfHills);
    }

    /**
     * Android uses CREATOR to rebuild a UserStatistics from a Parcel and to allocate typed arrays
     * of it.
     */
    public static final Creator<UserStatistics> CREATOR = new Creator<UserStatistics>() {
        @Override
        public UserStatistics createFromParcel(Parcel source) {
            return new UserStatistics(source);
        }

        @Override
        public UserStatistics[] newArray(int size) {
            return new UserStatistics[size];
        }
    };
}
