/*
 * Plain holder for one competition's id, logo URL, start and end values, and whether the user is
 * signed up.
 */
package com.cyrolix.bikeapp.pojos;

public class CompetitionState {

    /**
     * The id, URL and both date fields are final and kept as the raw strings given, with no
     * parsing or validation here.
     */
    public final String competitionId;
    public final String logoURL;
    public final String startYYYYMMDD;
    public final String endYYYYMMDD;
    /**
     * Only non-final field, so the signed-up flag can be flipped after construction.
     */
    public boolean signedUp;

    public CompetitionState(String competitionId, String logoURL, String startYYYYMMDD, String endYYYYMMDD, boolean signedUp) {
        this.competitionId = competitionId;
        this.logoURL = logoURL;
        this.startYYYYMMDD = startYYYYMMDD;
        this.endYYYYMMDD = endYYYYMMDD;
        this.signedUp = signedUp;
    }

    @Override
    public String toString() {
        return "CompetitionState{" +
                "competitionId='" + competitionId + '\'' +
                ", logoURL='" + logoURL + '\'' +
                ", startYYYYMMDD='" + startYYYYMMDD + '\'' +
                ", endYYYYMMDD='" + endYYYYMMDD + '\'' +
                ", signedUp=" + signedUp +
                '}';
    }
}
