/*
 * Holds the user's editable profile fields and moves them through an Android Parcel. writeToParcel
 * writes every field in one fixed order: enums as their constant names, the nullable rides type
 * and the three nullable ints each behind a 0/1 presence flag, and the reasons set as a
 * Serializable. CREATOR hands the Parcel to ParcelBuilder, whose init reads the values back in
 * exactly that order, and build() then assembles a new instance. Any field added, removed or
 * reordered on one side must be changed on the other, or every later read falls out of step.
 */
package com.cyrolix.bikeapp.pojos.user

import android.os.Parcel
import android.os.Parcelable
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.pojos.NotificationLevel
import java.util.EnumSet

data class EditableProfileData(
    var nickname: String?,
    var motto: String?,
    var defaultBikeType: ModeOfTransport,
    @JvmField var feedLevel: EventPrivacyLevel,
    var areaId: String?,
    var cyclingLevel: CyclingLevel,
    var mostRidesType: RidesType?,
    var reasonsToCycle: EnumSet<ReasonToCycle>,
    @JvmField var notificationLevel: NotificationLevel,
    var gender: Gender,
    var birthYear: Int?,
    @JvmField var weightKg: Int?,
    var heightCm: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The sequence of writes here is the format that ParcelBuilder's init reads, so both must list
     * the fields in the same order; nickname, motto and areaId may be null, which writeString
     * accepts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nickname)
        out.writeString(motto)
        out.writeString(defaultBikeType.name)
        out.writeString(feedLevel.name)
        out.writeString(areaId)
        out.writeString(cyclingLevel.name)

        // Save ridesType
        if (mostRidesType == null) {
            // A 0 flag means no value follows; a 1 flag means the constant name follows, so
            // LEISURE is written as 1 then "LEISURE".
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(mostRidesType!!.name)
        }

        // Save reasons to cycle
        out.writeSerializable(reasonsToCycle)
        out.writeString(notificationLevel.name)

        out.writeString(gender.name)

        // Same flag scheme for ints, so a real 0 is never taken as missing: birthYear 1990 writes
        // 1 then 1990, and null writes only 0.
        if (birthYear == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(birthYear!!)
        }

        if (weightKg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(weightKg!!)
        }

        if (heightCm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(heightCm!!)
        }
    }

    /**
     * Reads the fields into vals in the order writeToParcel wrote them, and build() then passes
     * them to the constructor.
     */
    private class ParcelBuilder(inProfile: Parcel) {
        val nickname: String?
        val motto: String?
        val defaultBikeType: ModeOfTransport
        val feedLevel: EventPrivacyLevel
        val areaId: String?
        val cyclingLevel: CyclingLevel
        val ridesType: RidesType?

        private val mEvents: EnumSet<ReasonToCycle>?
        private val notificationLevel: NotificationLevel
        private val gender: Gender
        private val birthYear: Int?
        private val weightKg: Int?
        private val heightCm: Int?

        init {
            this.nickname = inProfile.readString()
            this.motto = inProfile.readString()
            // The !! throws if the stored name is null, and valueOf throws
            // IllegalArgumentException for a name that no constant has.
            this.defaultBikeType = ModeOfTransport.valueOf(inProfile.readString()!!)
            this.feedLevel = EventPrivacyLevel.valueOf(inProfile.readString()!!)
            this.areaId = inProfile.readString()
            this.cyclingLevel = CyclingLevel.valueOf(inProfile.readString()!!)

            // Read ridesType
            ridesType = when {
                // The name string is read only when the flag is non-zero, which matches the write
                // side.
                inProfile.readInt() == 0 -> null
                else -> RidesType.valueOf(inProfile.readString()!!)
            }

            // Read reasons to cycle
            mEvents = inProfile.readSerializable() as EnumSet<ReasonToCycle>
            notificationLevel = NotificationLevel.valueOf(inProfile.readString()!!)
            gender = Gender.valueOf(inProfile.readString()!!)
            // readOptional consumes one flag, plus one int when the flag is set, so these three
            // calls must keep the order birthYear, weightKg, heightCm.
            birthYear = readOptional(inProfile)
            weightKg = readOptional(inProfile)
            heightCm = readOptional(inProfile)
        }

        private fun readOptional(inProfile: Parcel): Int? {
            return when {
                inProfile.readInt() == 0 -> null
                else -> inProfile.readInt()
            }
        }

        /**
         * mEvents is nullable here, and the !! throws NullPointerException if the deserialized set
         * came back null.
         */
        fun build(): EditableProfileData {
            return EditableProfileData(
                nickname, motto, defaultBikeType, feedLevel, areaId,
                cyclingLevel, ridesType, mEvents!!, notificationLevel, gender,
                birthYear, weightKg, heightCm
            )
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EditableProfileData> =
            object : Parcelable.Creator<EditableProfileData> {
                override fun createFromParcel(inParcel: Parcel): EditableProfileData {
                    return ParcelBuilder(inParcel).build()
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<EditableProfileData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
