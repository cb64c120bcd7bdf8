/*
 * Profile and settings of one user, sent between Android components as a Parcelable and read from
 * JSON with two renamed keys. Enum-like values are kept as raw strings. Each typed getter passes
 * the string, a cached parsed value and a fallback constant to EnumParser, then stores the result
 * back as the cache. Each typed setter writes both the cache and the string so the two agree. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order. The
 * transient caches are in neither, so they start null after unparcelling.
 */
package com.cyrolix.bikeapp.api.backend.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport;
import com.cyrolix.bikeapp.core.data.model.SimpleLocation;
import com.cyrolix.bikeapp.core.utils.EnumParser;
import com.cyrolix.bikeapp.pojos.user.CyclingLevel;
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel;
import com.cyrolix.bikeapp.pojos.user.Gender;
import com.cyrolix.bikeapp.pojos.user.ReasonToCycle;
import com.cyrolix.bikeapp.pojos.user.RidesType;
import com.cyrolix.bikeapp.pojos.user.UserPermissions;
import com.cyrolix.bikeapp.ui.utils.ProfileUtils;

import java.util.EnumSet;
import java.util.Properties;

public class UserInfo implements Parcelable {

    /**
     * uid through signedUpOn are final and have no setters; the only constructor shown fills them
     * from a Parcel.
     */
    private final String uid;

    private final String email;

    private final String permission;

    private final String premiumUntil;

    private final SimpleLocation home;

    private final SimpleLocation work;

    private final Properties settings;

    private final String signedUpOn;

    private String nickname;

    private String gender;

    @SerializedName("cityCyclingFrequency")
    private String cyclingLevel;

    private String mostRidesType;

    private String regionId;

    private String locale;

    private String motto;

    private String defaultBikeType;

    private String feedLevel;

    @SerializedName("cyclingReasons")
    private EnumSet<ReasonToCycle> reasonsToCycle;

    /**
     * A primitive, so an absent value reads as 0.
     */
    private int level;

    /**
     * These three are boxed so that null can mean "not set"; writeValue and readValue carry that
     * null through a Parcel.
     */
    private Integer yearOfBirth;

    private Integer heightInCM;

    private Integer weightInKG;

    /**
     * transient keeps these caches out of Gson and Java serialisation, and they are not parcelled.
     * null means the matching string has not been parsed yet.
     */
    private transient Gender genderParsed = null;
    private transient CyclingLevel cyclingLevelParsed = null;
    private transient RidesType mostRidesTypeParsed = null;
    private transient ModeOfTransport bikeTypeParsed = null;
    private transient EventPrivacyLevel feedLevelParsed = null;
    private transient UserPermissions userPermissionsParsed = null;

    /**
     * Reads in exactly the order writeToParcel writes, including weight before height at the end.
     * A different order would shift every later value into the wrong field.
     */
    public UserInfo(Parcel in) {
        uid = in.readString();
        email = in.readString();
        permission = in.readString();
        premiumUntil = in.readString();
        // The SimpleLocation class loader lets the Parcel rebuild that nested Parcelable type.
        home = in.readParcelable(SimpleLocation.class.getClassLoader());
        work = in.readParcelable(SimpleLocation.class.getClassLoader());
        settings = (Properties) in.readSerializable();
        nickname = in.readString();
        gender = in.readString();
        cyclingLevel = in.readString();
        mostRidesType = in.readString();
        regionId = in.readString();
        locale = in.readString();
        motto = in.readString();
        defaultBikeType = in.readString();
        feedLevel = in.readString();
        // Unchecked cast; it relies on writeToParcel having written an EnumSet of ReasonToCycle,
        // or null, at this position.
        reasonsToCycle = (EnumSet<ReasonToCycle>) in.readSerializable();
        level = in.readInt();
        signedUpOn = in.readString();
        yearOfBirth = (Integer) in.readValue(Integer.class.getClassLoader());
        weightInKG = (Integer) in.readValue(Integer.class.getClassLoader());
        heightInCM = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public CyclingLevel getCyclingLevel() {
        // The raw string, the current cache and the fallback UNKNOWN go to EnumParser, and the
        // result becomes the new cache. The getters below follow the same pattern with their own
        // fallbacks.
        cyclingLevelParsed = EnumParser.parse(cyclingLevel, cyclingLevelParsed, CyclingLevel.UNKNOWN);
        return cyclingLevelParsed;
    }

    public ModeOfTransport getDefaultBikeType() {
        bikeTypeParsed = EnumParser.parse(defaultBikeType, bikeTypeParsed, ModeOfTransport.OTHER);
        return bikeTypeParsed;
    }

    public EventPrivacyLevel getFeedLevel() {
        feedLevelParsed = EnumParser.parse(feedLevel, feedLevelParsed, EventPrivacyLevel.DISCREET);
        return feedLevelParsed;
    }

    public Gender getGender() {
        genderParsed = EnumParser.parse(gender, genderParsed, Gender.UNKNOWN);
        return genderParsed;
    }

    public Integer getHeight() {
        return heightInCM;
    }

    public int getLevel() {
        return level;
    }

    public RidesType getMostRidesType() {
        // Unlike the other typed getters, a null string returns null rather than a fallback.
        // COMMUTE is passed as the fallback only for a non-null string.
        if (mostRidesType != null) {
            mostRidesTypeParsed = EnumParser.parse(mostRidesType, mostRidesTypeParsed, RidesType.COMMUTE);
            return mostRidesTypeParsed;
        }
        return null;
    }

    public String getMotto() {
        return motto;
    }

    public String getNickname() {
        // Returns the nickname filtered by ProfileUtils.getValidString; the stored field itself is
        // not changed.
        return ProfileUtils.getValidString(nickname);
    }

    public UserPermissions getPermissions() {
        // The permission string is parsed with ANONYMOUS as the fallback.
        userPermissionsParsed = EnumParser.parse(permission, userPermissionsParsed, UserPermissions.ANONYMOUS);
        return userPermissionsParsed;
    }

    public String getPremiumUntil() {
        return premiumUntil;
    }

    /**
     * A null set is replaced with an empty EnumSet and kept, so callers can add to it.
     */
    public EnumSet<ReasonToCycle> getReasonsToCycle() {
        if (reasonsToCycle == null) {
            reasonsToCycle = EnumSet.noneOf(ReasonToCycle.class);
        }
        return reasonsToCycle;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSignedUpOn() {
        return signedUpOn;
    }

    public String getUid() {
        return uid;
    }

    public Integer getWeight() {
        return weightInKG;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public boolean hasValidNickname() {
        return ProfileUtils.isValidString(nickname);
    }

    public boolean isPremium() {
        // True only for PREMIUM or ADMIN. getPermissions runs a second time only when the first
        // check fails.
        return getPermissions().equals(UserPermissions.PREMIUM) || getPermissions().equals(UserPermissions.ADMIN);
    }

    /**
     * Updates the cache and the string together. level.toString() throws on null, so null is not
     * accepted here or in the other enum setters, except setMostRidesType.
     */
    public void setCyclingLevel(CyclingLevel level) {
        cyclingLevelParsed = level;
        cyclingLevel = level.toString();
    }

    public void setDefaultBikeType(ModeOfTransport defaultBikeType) {
        bikeTypeParsed = defaultBikeType;
        this.defaultBikeType = defaultBikeType.toString();
    }

    public void setFeedLevel(EventPrivacyLevel feedLevel) {
        feedLevelParsed = feedLevel;
        this.feedLevel = feedLevel.toString();
    }

    public void setGender(Gender g) {
        genderParsed = g;
        gender = g.toString();
    }

    public void setHeight(Integer heightCm) {
        heightInCM = heightCm;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMostRidesType(RidesType ridesType) {
        mostRidesTypeParsed = ridesType;
        // null clears both the string and the cache, after which getMostRidesType returns null.
        mostRidesType = ridesType == null ? null : ridesType.toString();
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Keeps the given set itself. A null set becomes an empty set on the next getReasonsToCycle
     * call.
     */
    public void setReasonsToCycle(EnumSet<ReasonToCycle> reasonsToCycle) {
        this.reasonsToCycle = reasonsToCycle;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setWeight(Integer weightG) {
        // Stored into weightInKG as given, with no conversion.
        weightInKG = weightG;
    }

    public void setYearOfBirth(Integer yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    @Override
    public String toString() {
        // Prints the raw strings alongside the caches, so a null cache shows which typed getter
        // has not run yet. The output includes the email.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", email='" + email + '\'' +
                ", permission='" + permission + '\'' +
                ", premiumUntil='" + premiumUntil + '\'' +
                ", home=" + home +
                ", work=" + work +
                ", settings=" + settings +
                ", signedUpOn='" + signedUpOn + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", cyclingLevel='" + cyclingLevel + '\'' +
                ", mostRidesType='" + mostRidesType + '\'' +
                ", regionId='" + regionId + '\'' +
                ", locale='" + locale + '\'' +
                ", motto='" + motto + '\'' +
                ", defaultBikeType='" + defaultBikeType + '\'' +
                ", feedLevel='" + feedLevel + '\'' +
                ", reasonsToCycle=" + reasonsToCycle +
                ", level=" + level +
                ", yearOfBirth=" + yearOfBirth +
                ", heightInCM=" + heightInCM +
                ", weightInKG=" + weightInKG +
                ", genderParsed=" + genderParsed +
                ", cyclingLevelParsed=" + cyclingLevelParsed +
                ", mostRidesTypeParsed=" + mostRidesTypeParsed +
                ", bikeTypeParsed=" + bikeTypeParsed +
                ", feedLevelParsed=" + feedLevelParsed +
                ", userPermissionsParsed=" + userPermissionsParsed +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 signals that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field, so a new field needs adding
        // at the same position in both.
        dest.writeString(uid);
        dest.writeString(email);
        dest.writeString(permission);
        dest.writeString(premiumUntil);
        // flags are passed on to the nested SimpleLocation writes.
        dest.writeParcelable(home, flags);
        dest.writeParcelable(work, flags);
        dest.writeSerializable(settings);
        dest.writeString(nickname);
        dest.writeString(gender);
        dest.writeString(cyclingLevel);
        dest.writeString(mostRidesType);
        dest.writeString(regionId);
        dest.writeString(locale);
        dest.writeString(motto);
        dest.writeString(defaultBikeType);
        dest.writeString(feedLevel);
        dest.writeSerializable(reasonsToCycle);
        dest.writeInt(level);
        dest.writeString(signedUpOn);
        dest.writeValue(yearOfBirth);
        dest.writeValue(weightInKG);
        dest.writeValue(heightInCM);
    }

    /**
     * Android uses CREATOR to rebuild a UserInfo from a Parcel and to allocate typed arrays of it.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
