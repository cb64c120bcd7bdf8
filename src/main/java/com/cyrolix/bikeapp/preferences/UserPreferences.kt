/*
 * Wraps one SharedPreferences store holding the user's profile fields and app settings, and reads
 * each value with a fallback so that a missing entry yields null or a given default enum constant.
 * Integer fields use -1 to mean not set, and their setters write -1 back when given null.
 * saveUserInfo copies a UserInfo or EditableProfileData into the store field by field through the
 * individual setters, while loadUserInfoInto reads the same fields back into a UserInfo.
 * Competition states and the remote config are held as Gson JSON, and the privacy-policy timestamp
 * and the getPremiumUntil value pass through EncryptUtils before they are stored.
 */
package com.cyrolix.bikeapp.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.utils.EncryptUtils
import com.cyrolix.bikeapp.core.utils.EnumParser
import com.cyrolix.bikeapp.pojos.CompetitionState
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.pojos.NotificationLevel
import com.cyrolix.bikeapp.pojos.user.CyclingLevel
import com.cyrolix.bikeapp.pojos.user.EditableProfileData
import com.cyrolix.bikeapp.pojos.user.EventPrivacyLevel
import com.cyrolix.bikeapp.pojos.user.Gender
import com.cyrolix.bikeapp.pojos.user.ReasonToCycle
import com.cyrolix.bikeapp.pojos.user.RidesType
import com.cyrolix.bikeapp.pojos.user.UserPermissions
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.bikeapp.ui.utils.ProfileUtils
import com.cyrolix.ucdublin.R
import timber.log.Timber
import java.io.IOException
import java.util.Date
import java.util.EnumSet
import kotlin.math.abs

/**
 * Only the application context is kept, so an instance that lives a long time does not hold on to
 * a shorter-lived context passed in by the caller.
 */
open class UserPreferences(@JvmField val preferences: SharedPreferences, context: Context) {
    val context: Context = context.applicationContext
    val NOTIFICATION_LEVEL: String

    init {
        // The key is resolved from string resources once, at construction, and is shared by the
        // notificationLevel getter and saveUserInfo(EditableProfileData), so both always read and
        // write the same entry.
        NOTIFICATION_LEVEL = this.context.getString(R.string.pref_notification_level_key)
    }

    fun getAreaId(): String? {
        val areaId = preferences.getString(KEY_AREA, null)
        // A stored literal "unknown" is treated the same as a missing value, so callers only ever
        // get a real id or null.
        return if (areaId == "unknown") null else areaId
    }

    fun setAreaId(areaId: String?) {
        preferences.edit().putString(KEY_AREA, areaId).apply()
    }

    val birthYear: Int?
        get() {
            // -1 is the not-set sentinel written by setBirthYear(null), so a stored -1 reads back
            // as null.
            val birthYear = preferences.getInt(KEY_YEAR, -1)
            return if (birthYear == -1) null else birthYear
        }

    fun setBirthYear(year: Int?) {
        preferences.edit().putInt(KEY_YEAR, year ?: -1).apply()
    }

    fun getCompetitionStates(): Map<String, CompetitionState> {
        // The non-null default turns a missing key into an empty string, which skips parsing and
        // returns an empty map.
        val competitionStates =
            preferences.getString(KEY_COMPETITION_STATES_V2, "")
        if (competitionStates!!.isNotEmpty()) {
            try {
                // The TypeToken keeps the full generic List type, which Gson needs to build
                // CompetitionState elements.
                val type = object : TypeToken<List<CompetitionState?>?>() {}.type
                val competitionStateList = Gson().fromJson<List<CompetitionState>>(
                    competitionStates, type)
                // For duplicate competitionId values the later entry wins: a list holding ids a,
                // b, a maps a to its second state.
                val finalMap = competitionStateList.associateBy { it.competitionId }
                Timber.d("CompetitionsActivity load states: %s", finalMap)
                return finalMap
            } catch (e: Exception) {
                // Any failure while parsing or mapping is logged and falls through to an empty
                // map, so unreadable stored data reads as no states at all.
                Timber.d("exception getCompetitionStates %s", competitionStates)
            }
        }
        return LinkedHashMap()
    }

    fun setCompetitionStates(competitionStates: Map<String, CompetitionState>) {
        Timber.d("CompetitionsActivity save states: %s", competitionStates)
        // Only the values are serialized and the map is rebuilt from competitionId on read, so any
        // map key that differs from its state's competitionId is not kept.
        val competitionStateList: List<CompetitionState> = ArrayList(competitionStates.values)
        preferences.edit()
            .putString(KEY_COMPETITION_STATES_V2, Gson().toJson(competitionStateList)).apply()
    }

    val connectedCompetitionId: String?
        get() {
            // Returns the first signed-up state in stored list order, because associateBy keeps
            // insertion order; any later signed-up states are ignored.
            for (state in getCompetitionStates().values) {
                if (state.signedUp) return state.competitionId
            }
            return null
        }
    val cyclingLevel: CyclingLevel
        get() {
            val levelString = preferences.getString(KEY_LEVEL, null)
            // CyclingLevel.UNKNOWN is passed to EnumParser as the fallback, and a missing key
            // reaches it as a null string.
            return EnumParser.parse(levelString, CyclingLevel.UNKNOWN)
        }

    fun setCyclingLevel(level: CyclingLevel?) {
        // The !! throws NullPointerException on null even though the parameter type allows it, so
        // callers must pass a level.
        preferences.edit().putString(KEY_LEVEL, level!!.name).apply()
    }

    val defaultBikeType: ModeOfTransport
        get() {
            // The key comes from string resources, and setDefaultBikeType reads the same resource.
            val bikeTypeString = preferences.getString(context.getString(R.string.bike_type_key), null)
            return EnumParser.parse(bikeTypeString, ModeOfTransport.OTHER)
        }

    fun setDefaultBikeType(bikeType: ModeOfTransport?) {
        preferences.edit().putString(context.getString(R.string.bike_type_key), bikeType!!.name).apply()
    }

    fun setFeedLevel(privacyLevel: EventPrivacyLevel) {
        preferences.edit().putString(KEY_PRIVACY, privacyLevel.name).apply()
    }

    fun hasGdprPrivacyPolicyAgreed(): Boolean {
        // Agreement counts only when the stored value decrypts to non-null text and that text
        // parses as an ISO date, which setGdprPrivacyPolicyAgreement writes.
        val gdprPrivacyPolicyAgreed =
            EncryptUtils.decrypt(preferences.getString(KEY_GDPR_PRIVACY_POLICY_DATE, null))
        return gdprPrivacyPolicyAgreed != null && DateTimeUtils.parseIso(gdprPrivacyPolicyAgreed) != null
    }

    fun setGdprPrivacyPolicyAgreement() {
        // Stores the current time as an ISO string, encrypted, so the check above can later
        // confirm that it parses.
        preferences.edit().putString(
            KEY_GDPR_PRIVACY_POLICY_DATE,
            EncryptUtils.encrypt(DateTimeUtils.toISO(Date(System.currentTimeMillis())))
        ).apply()
    }

    val mostRidesType: RidesType?
        get() {
            val mostRidesType = preferences.getString(KEY_MOST_RIDES, null)
            return EnumParser.parse(mostRidesType, RidesType.LEISURE)
        }

    fun setMostRidesType(ridesType: RidesType?) {
        // Passing null to putString removes the key, so the getter falls back to LEISURE
        // afterwards.
        preferences.edit().putString(KEY_MOST_RIDES, ridesType?.name).apply()
    }

    fun setMotto(motto: String?) {
        preferences.edit().putString(KEY_MOTTO, motto).apply()
    }

    val notificationLevel: NotificationLevel?
        get() {
            // When the key is unset, the default from resources is used, and EnumParser is given
            // ALL as the fallback after that.
            val notificationLevelStr = preferences.getString(
                NOTIFICATION_LEVEL, context.getString(R.string.pref_notification_level_default))
            return EnumParser.parse(notificationLevelStr, NotificationLevel.ALL)
        }

    fun getNickname(): String? {
        val nickname = preferences.getString(KEY_NICK, null)
        // The raw value goes through ProfileUtils.getValidString, the same filter that
        // loadUserInfoInto applies to the motto.
        return ProfileUtils.getValidString(nickname)
    }

    fun setNickname(nickname: String?) {
        preferences.edit().putString(KEY_NICK, nickname).apply()
    }

    fun setUserCreated(isNew: Boolean) {
        preferences.edit().putBoolean(KEY_IS_NEW, isNew).apply()
    }

    fun getUserCreated(): Boolean {
        // Reads false until setUserCreated has been called.
        return preferences.getBoolean(KEY_IS_NEW, false)
    }

    /**
     * The FCM token last handed to the backend; a new token is uploaded only when it differs.
     */
    var deviceToken: String?
        get() = preferences.getString(KEY_DEVICE_TOKEN, null)
        set(value) = preferences.edit().putString(KEY_DEVICE_TOKEN, value).apply()

    fun getUserInvitedBy(): String? {
        return preferences.getString("com.cyrolix.bikeapp.KFTLKQOW", null)
    }

    fun getReasonsToCycle(): EnumSet<ReasonToCycle> {
        val reasonsToCycle = preferences.getString(KEY_REASONS_TO_CYCLE, null)
        // The set starts empty, so a missing key returns an empty set rather than null.
        val reasonsToCycleSet = EnumSet.noneOf(ReasonToCycle::class.java)
        val defaultValue = ReasonToCycle.UNKNOWN
        if (reasonsToCycle != null) {
            reasonsToCycleSet.clear()
            // The setter ends every name with ';', so the trailing empty piece is dropped: "A;B;"
            // splits to A, B and an empty string, and then to A and B.
            for (reasonToCycleStr in reasonsToCycle.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()) {
                val reasonToCycle: ReasonToCycle = EnumParser.parse(reasonToCycleStr, defaultValue)
                // Entries that come back as the fallback are skipped, so both unknown names and a
                // stored UNKNOWN are left out of the result.
                if (reasonToCycle !== defaultValue) {
                    reasonsToCycleSet.add(reasonToCycle)
                }
            }
        }
        return reasonsToCycleSet
    }

    fun setReasonsToCycle(reasonsToCycle: EnumSet<ReasonToCycle>) {
        val editor: SharedPreferences.Editor = preferences.edit()
        // An empty set is stored as "", which reads back as an empty set because the only empty
        // piece is dropped.
        val builder = StringBuilder()
        for (reasonToCycle in reasonsToCycle) {
            builder.append(reasonToCycle.name)
            builder.append(";")
        }
        editor.putString(KEY_REASONS_TO_CYCLE, builder.toString()).apply()
    }

    val signupDate: Long
        get() {
            return preferences.getLong(KEY_SIGNUP, 1558047600000L) // 2019-05-17 00:00:00 UTC+1
        }

    fun hasHeroStatus(): Boolean {
        return false
    }

    fun setPermissions(permissions: UserPermissions?) {
        // The enum ordinal is stored, so reordering the UserPermissions constants changes what
        // existing stored values mean; null is stored as ANONYMOUS.
        preferences.edit().putInt(KEY_PERMISSIONS,
            permissions?.ordinal ?: UserPermissions.ANONYMOUS.ordinal).apply()
    }

    fun setGender(gender: Gender?) {
        // As with the other enum setters, the !! throws on a null gender.
        preferences.edit().putString(KEY_GENDER, gender!!.name).apply()
    }

    val height: Int?
        get() {
            // Uses the same -1 not-set sentinel as birthYear and weight.
            val height = preferences.getInt(KEY_HEIGHT, -1)
            return if (height == -1) null else height
        }

    fun setHeight(height: Int?) {
        preferences.edit().putInt(KEY_HEIGHT, height ?: -1).apply()
    }

    val weight: Int?
        get() {
            val weight = preferences.getInt(KEY_WEIGHT, -1)
            return if (weight == -1) null else weight
        }

    fun setWeight(weight: Int?) {
        preferences.edit().putInt(KEY_WEIGHT, weight ?: -1).apply()
    }

    fun shouldDownloadPersistentFeatures(): Boolean {
        val lastPersistentFeaturesDownload =
            preferences.getLong(KEY_LAST_PERSISTENT_FEATURES_DOWNLOAD, 0L)
        // abs makes a stored time in the future count as elapsed time too; an unset key reads as 0
        // and so gives true. Example: 180000 ms since the last download is below 300000, so the
        // result is false.
        val timeSinceLastDownload = abs(System.currentTimeMillis() - lastPersistentFeaturesDownload)
        return timeSinceLastDownload >= 1000 * 60 * 5 // 5 minutes
    }

    fun getHeroFunctionsLevel(): Int {
        return 40
    }

    fun loadUserInfoInto(info: UserInfo?) {
        // info!! throws on null, unlike saveUserInfo, which returns early. Feed level and gender
        // are read straight from their keys with the fallbacks DISCREET and UNKNOWN.
        info!!.setNickname(getNickname())
        info.setMotto(ProfileUtils.getValidString(preferences.getString(KEY_MOTTO, null)))
        info.setDefaultBikeType(defaultBikeType)
        info.setFeedLevel(EnumParser.parse(preferences.getString(KEY_PRIVACY, null), EventPrivacyLevel.DISCREET))
        info.setRegionId(getAreaId())
        info.setCyclingLevel(cyclingLevel)
        info.setMostRidesType(mostRidesType)
        info.setReasonsToCycle(getReasonsToCycle())
        info.setGender(EnumParser.parse(preferences.getString(KEY_GENDER, null), Gender.UNKNOWN))
        info.setYearOfBirth(birthYear)
        info.setWeight(weight)
        info.setHeight(height)
    }

    fun hasDebug(): Boolean {
        return preferences.getBoolean("com.cyrolix.bikeapp.CIUXOQCX", false)
    }

    val leaderboardPeople: SharedPreferenceLiveData<LeaderboardPeople>
        get() = SharedPreferenceLiveData.EnumPreferenceLiveData(preferences,
            "com.cyrolix.bikeapp.LEADERBOARDS_FILTER_PEOPLE",
            DEFAULT_PEOPLE)

    val leaderboardPeriod: SharedPreferenceLiveData<LeaderboardPeriod>
        get() = SharedPreferenceLiveData.EnumPreferenceLiveData(preferences,
            "com.cyrolix.bikeapp.LEADERBOARDS_FILTER_TIME",
            LeaderboardPeriod.MONTH)

    val remoteConfig: Map<String, String>
        get() {
            // "{}" makes a missing key yield an empty map; nothing catches errors here, so
            // malformed stored JSON makes Gson throw.
            val remoteConfigJson: String? = preferences.getString(KEY_REMOTE_CONFIG, "{}")
            val type = object : TypeToken<Map<String?, String?>?>() {}.type
            return Gson().fromJson(remoteConfigJson, type)
        }

    fun saveUserInfo(info: UserInfo?) {
        if (info == null) return
        // Each save of server data resets this flag to false before the profile fields are
        // written.
        preferences.edit().putBoolean(KEY_RECENT_PLUS_ACTIVATION, false).apply()
        setNickname(info.getNickname())
        setMotto(info.getMotto())
        // Each setter applies its own edit, and several of them use !!, so a null enum in info
        // throws partway and leaves the earlier fields already written.
        setDefaultBikeType(info.getDefaultBikeType())
        setFeedLevel(info.getFeedLevel())
        setAreaId(info.getRegionId())
        setCyclingLevel(info.getCyclingLevel())
        setMostRidesType(info.getMostRidesType())
        setReasonsToCycle(info.getReasonsToCycle())
        setHeroUntilDate(info.getPremiumUntil())
        setLevel(info.getLevel())
        val signedUpOn: String = info.getSignedUpOn()
        try {
            // When parsing fails the previous KEY_SIGNUP stays, so signupDate keeps its older
            // value or its fallback.
            preferences.edit().putLong(KEY_SIGNUP, DateTimeUtils.parseTimestampFromIso(signedUpOn))
                .apply()
        } catch (e: IOException) {
            // ignore, if signup date is not valid
            Timber.e(e)
        }
        setGender(info.getGender())
        setBirthYear(info.getYearOfBirth())
        setWeight(info.getWeight())
        setHeight(info.getHeight())
        setPermissions(info.getPermissions())
    }

    /**
     * Unlike the UserInfo variant, this writes the notification level but not the level, premium
     * date, signup date or permissions; nickname and motto are filtered before they are stored.
     */
    fun saveUserInfo(data: EditableProfileData?) {
        if (data == null) return
        setNickname(ProfileUtils.getValidString(data.nickname))
        setMotto(ProfileUtils.getValidString(data.motto))
        setDefaultBikeType(data.defaultBikeType)
        setFeedLevel(data.feedLevel)
        setAreaId(data.areaId)
        setCyclingLevel(data.cyclingLevel)
        setMostRidesType(data.mostRidesType)
        setReasonsToCycle(data.reasonsToCycle)
        val notificationLevel = data.notificationLevel
        // Throws on a null notificationLevel, after the earlier fields have already been applied.
        preferences.edit().putString(NOTIFICATION_LEVEL, notificationLevel!!.name).apply()
        setGender(data.gender)
        setBirthYear(data.birthYear)
        setWeight(data.weightKg)
        setHeight(data.heightCm)
    }

    fun setLevel(level: Int) {
        // This key is written inline here and is not read by any getter in this class.
        preferences.edit().putInt("com.cyrolix.bikeapp.USER_LEVEL", level).apply()
    }

    fun setHeroUntilDate(hero: String?) {
        preferences.edit().putString(KEY_IS_HERO, EncryptUtils.encrypt(hero)).apply()
    }

    fun setLastHeroUntilDate(wasHero: String?) {
        val yearMonthDayDate: String?
        yearMonthDayDate = if (wasHero != null && wasHero.length >= 10) {
            wasHero.substring(0, 10)
        } else {
            null
        }
        preferences.edit().putString(KEY_WAS_HERO_UNTIL, EncryptUtils.encrypt(yearMonthDayDate))
            .apply()
    }

    /**
     * Every key is a getter that returns a fixed string, and changing any of these strings leaves
     * values already stored under the old key unread.
     */
    private val KEY_SIGNUP: String
        get() {
            return "com.cyrolix.bikeapp.SIGNUP_DATE"
        }
    private val KEY_LEVEL: String
        get() {
            return "com.cyrolix.bikeapp.USER_CYCLING_LEVEL"
        }
    private val KEY_MOTTO: String
        get() {
            return "com.cyrolix.bikeapp.USER_MOTTO"
        }
    private val KEY_PRIVACY: String
        get() {
            return "com.cyrolix.bikeapp.USER_PRIVACY_LEVEL"
        }
    private val KEY_AREA: String
        get() {
            return "com.cyrolix.bikeapp.USER_REGION"
        }
    private val KEY_YEAR: String
        get() {
            return "user-birth-year"
        }
    private val KEY_MOST_RIDES: String
        get() {
            return "com.cyrolix.bikeapp.USER_MOST_RIDES_TYPE"
        }
    private val KEY_REASONS_TO_CYCLE: String
        get() {
            return "com.cyrolix.bikeapp.USER_REASONS_TO_CYCLE"
        }
    private val KEY_DEVICE_TOKEN: String
        get() {
            return "com.cyrolix.bikeapp.DEVICE_TOKEN"
        }
    private val KEY_NICK: String
        get() {
            return "com.cyrolix.bikeapp.USER_NICKNAME"
        }
    private val KEY_GDPR_PRIVACY_POLICY_DATE: String
        get() {
            return "com.cyrolix.bikeapp.35B2KQYL"
        }
    private val KEY_IS_NEW: String
        get() {
            return "com.cyrolix.bikeapp.USER_CREATED"
        }
    private val KEY_COMPETITION_STATES_V2: String
        get() {
            return "com.cyrolix.bikeapp.COMPETITION_STATES_V2"
        }
    private val KEY_RECENT_PLUS_ACTIVATION: String
        get() {
            return "com.cyrolix.bikeapp.RECENT_PLUS_ACTIVATION"
        }
    private val KEY_PERMISSIONS: String
        get() {
            return "user-permissions"
        }
    private val KEY_GENDER: String
        get() {
            return "user-gender"
        }
    private val KEY_HEIGHT: String
        get() {
            return "user-height"
        }
    private val KEY_WEIGHT: String
        get() {
            return "user-weight"
        }

    private val KEY_LAST_PERSISTENT_FEATURES_DOWNLOAD: String
        private get() {
            return "com.cyrolix.bikeapp.persistent_features_last_download"
        }
    private val KEY_IS_HERO: String
        private get() {
            return "com.cyrolix.bikeapp.ZVMWTIRR"
        }
    private val KEY_WAS_HERO_UNTIL: String
        private get() {
            return "com.cyrolix.bikeapp.WVFJEVJR"
        }
    private val KEY_REMOTE_CONFIG: String
        private get() {
            return "com.cyrolix.bikeapp.preferences.UserPreferences.REMOTE_CONFIG"
        }

    companion object {
        /**
         * The fallback value for the leaderboard people filter when nothing is stored.
         */
        val DEFAULT_PEOPLE: LeaderboardPeople = LeaderboardPeople.IN_MY_REGION
    }
}
