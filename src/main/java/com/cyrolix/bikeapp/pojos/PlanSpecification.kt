/*
 * Holds the settings of a plan request and moves them through Android parcels. writeToParcel and
 * the CREATOR's createFromParcel form one contract: each field sits at the same position in both,
 * nullable numbers and flags travel as tagged values, enums as ordinals with -1 for null, and
 * lists with their count first. equals and hashCode cover the same fields, so specs that compare
 * equal also hash equal. getAllPlaces and toString only read the fields.
 */
package com.cyrolix.bikeapp.pojos

import android.os.Parcel
import android.os.Parcelable
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport

data class PlanSpecification(
    val origin: TargetLocation?,
    val destination: TargetLocation?,
    val waypoints: List<TargetLocation?>,
    val previousResponseId: String?,
    val previousPlanId: Int?,
    val bikeType: ModeOfTransport?,
    val avoidTraffic: Int?,
    val avoidClimbs: Int?,
    val avoidSurface: Int?,
    val avoidPavement: Boolean?,
    val avoidStairs: Boolean?,
    val avoidOneWays: Boolean?,
    val extraSafe: Boolean?,
    val bikeSharingProvidersIds: List<String>?,
    val modeSelector: ModeSelector?,
    val combineWithPT: Boolean,
    val tripId: String?,
    val planForTimestamp: String?,
    val desiredLengthMeters: Int?,
    val optimizeWaypointOrder: Boolean?,
    val tripPoints: List<TargetLocation?>,
    val route: Boolean,
) : Parcelable {

    /**
     * The order here is the parcel format: adding, removing or moving a field needs the same
     * change in createFromParcel, or every later read takes the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(origin, flags)
        dest.writeParcelable(destination, flags)
        // Writes the count, then for each entry a presence flag and its fields, so null waypoints
        // come back as null entries.
        dest.writeTypedArray(waypoints.toTypedArray(), flags)
        dest.writeString(previousResponseId)
        // writeValue adds a type tag, which lets null round-trip: a null previousPlanId reads back
        // as null, 7 as 7.
        dest.writeValue(previousPlanId)
        // Stored as the ordinal with -1 for null; the reader indexes values() by it, so reordering
        // ModeOfTransport changes what a stored number decodes to.
        dest.writeInt(bikeType?.ordinal ?: -1)
        dest.writeValue(avoidTraffic)
        dest.writeValue(avoidClimbs)
        dest.writeValue(avoidSurface)
        dest.writeValue(avoidStairs)
        dest.writeValue(avoidPavement)
        dest.writeValue(avoidOneWays)
        dest.writeValue(extraSafe)
        // A null list is written as length -1, which createStringArrayList turns back into null;
        // an empty list stays empty.
        dest.writeStringList(bikeSharingProvidersIds)
        dest.writeInt(modeSelector?.ordinal ?: -1)
        dest.writeValue(combineWithPT)
        dest.writeString(tripId)
        dest.writeString(planForTimestamp)
        dest.writeValue(desiredLengthMeters)
        dest.writeValue(optimizeWaypointOrder)
        // Same element format as the typed array above, so createTypedArrayList reads both.
        dest.writeTypedList(tripPoints)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (route) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Compares all 22 properties with ==, so nullable fields match only when both are null or
     * equal, and lists match element by element in order, null entries included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanSpecification) return false
        return ((((((((((((((((((((origin == other.origin &&
            destination == other.destination) &&
            waypoints == other.waypoints) &&
            previousResponseId == other.previousResponseId) &&
            previousPlanId == other.previousPlanId) &&
            bikeType == other.bikeType) &&
            avoidTraffic == other.avoidTraffic) &&
            avoidClimbs == other.avoidClimbs) &&
            avoidSurface == other.avoidSurface) &&
            avoidPavement == other.avoidPavement) &&
            avoidStairs == other.avoidStairs) &&
            avoidOneWays == other.avoidOneWays) &&
            extraSafe == other.extraSafe) &&
            bikeSharingProvidersIds == other.bikeSharingProvidersIds) &&
            modeSelector == other.modeSelector) &&
            combineWithPT == other.combineWithPT) &&
            tripId == other.tripId) &&
            planForTimestamp == other.planForTimestamp) &&
            desiredLengthMeters == other.desiredLengthMeters) &&
            optimizeWaypointOrder == other.optimizeWaypointOrder) &&
            tripPoints == other.tripPoints) &&
            route == other.route
    }

    /**
     * Uses the same 22 properties as equals. Int? fields are added as their own value, so
     * avoidTraffic = 3 adds 3 while null adds 0, the same as 0; equals still tells those apart.
     */
    override fun hashCode(): Int {
        var result = origin?.hashCode() ?: 0
        result = 31 * result + (destination?.hashCode() ?: 0)
        result = 31 * result + waypoints.hashCode()
        result = 31 * result + (previousResponseId?.hashCode() ?: 0)
        result = 31 * result + (previousPlanId ?: 0)
        result = 31 * result + (bikeType?.hashCode() ?: 0)
        result = 31 * result + (avoidTraffic ?: 0)
        result = 31 * result + (avoidClimbs ?: 0)
        result = 31 * result + (avoidSurface ?: 0)
        result = 31 * result + (avoidPavement?.hashCode() ?: 0)
        result = 31 * result + (avoidStairs?.hashCode() ?: 0)
        result = 31 * result + (avoidOneWays?.hashCode() ?: 0)
        result = 31 * result + (extraSafe?.hashCode() ?: 0)
        result = 31 * result + (bikeSharingProvidersIds?.hashCode() ?: 0)
        result = 31 * result + (modeSelector?.hashCode() ?: 0)
        result = 31 * result + combineWithPT.hashCode()
        result = 31 * result + (tripId?.hashCode() ?: 0)
        result = 31 * result + (planForTimestamp?.hashCode() ?: 0)
        result = 31 * result + (desiredLengthMeters ?: 0)
        result = 31 * result + (optimizeWaypointOrder?.hashCode() ?: 0)
        result = 31 * result + tripPoints.hashCode()
        result = 31 * result + route.hashCode()
        return result
    }

    /**
     * Builds a new list: origin, then non-null waypoints in order, then destination, skipping null
     * ends. Example: origin null, waypoints [A, null, B], destination D gives [A, B, D].
     * tripPoints are not included.
     */
    fun getAllPlaces(): List<TargetLocation> {
        val list = mutableListOf<TargetLocation>()
        origin?.let { list.add(it) }
        waypoints.filterNotNull().forEach { list.add(it) }
        destination?.let { list.add(it) }
        return list
    }

    override fun toString(): String {
        // Indexes count only non-null waypoints and each item already starts with ", ", so
        // waypoints [A, null, B] give "[, waypoint0=A, , waypoint1=B]", appended right after the
        // destination text.
        val waypointsToString = waypoints.filterNotNull().mapIndexed { index, waypoint -> ", waypoint$index=$waypoint" }.joinToString(", ", prefix = "[", postfix = "]")
        // optimizeWaypointOrder and tripPoints are not printed; null strings show as 'null' inside
        // the quotes.
        return "PlanSpecification{" +
            "origin=" + origin +
            ", destination=" + destination +
            waypointsToString +
            ", previousResponseId='" + previousResponseId + '\'' +
            ", previousPlanId=" + previousPlanId +
            ", bikeType=" + bikeType +
            ", avoidTraffic=" + avoidTraffic +
            ", avoidClimbs=" + avoidClimbs +
            ", avoidSurface=" + avoidSurface +
            ", avoidPavement=" + avoidPavement +
            ", avoidStairs=" + avoidStairs +
            ", avoidOneWays=" + avoidOneWays +
            ", extraSafe=" + extraSafe +
            ", bikeSharingProvidersIds=" + bikeSharingProvidersIds +
            ", modeSelector=" + modeSelector +
            ", combineWithPT=" + combineWithPT +
            ", tripId='" + tripId + '\'' +
            ", planForTimestamp='" + planForTimestamp + '\'' +
            ", desiredLengthMeters=" + desiredLengthMeters +
            ", route=" + route +
            '}'
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanSpecification> =
            object : Parcelable.Creator<PlanSpecification> {

                // Named arguments are evaluated in the order written here, which is the parcel order
                // (avoidStairs is written before avoidPavement).
                override fun createFromParcel(source: Parcel): PlanSpecification {
                    return with(source) {
                        // Each read advances the parcel, so one mismatch shifts every later field.
                        // The !! on both typed lists holds for parcels from writeToParcel, which
                        // always writes a count there, and the cast of combineWithPT to non-null
                        // Boolean holds because it is always written as a value.
                        PlanSpecification(
                            origin = readParcelable(TargetLocation::class.java.classLoader),
                            destination = readParcelable(TargetLocation::class.java.classLoader),
                            waypoints = createTypedArrayList(TargetLocation.CREATOR)!!,
                            previousResponseId = readString(),
                            previousPlanId = readValue(Int::class.java.classLoader) as Int?,
                            bikeType = readInt().let { if (it == -1) null else ModeOfTransport.values()[it] },
                            avoidTraffic = readValue(Int::class.java.classLoader) as Int?,
                            avoidClimbs = readValue(Int::class.java.classLoader) as Int?,
                            avoidSurface = readValue(Int::class.java.classLoader) as Int?,
                            avoidStairs = readValue(Boolean::class.java.classLoader) as Boolean?,
                            avoidPavement = readValue(Boolean::class.java.classLoader) as Boolean?,
                            avoidOneWays = readValue(Boolean::class.java.classLoader) as Boolean?,
                            extraSafe = readValue(Boolean::class.java.classLoader) as Boolean?,
                            bikeSharingProvidersIds = createStringArrayList(),
                            modeSelector = readInt().let { if (it == -1) null else ModeSelector.values()[it] },
                            combineWithPT = readValue(Boolean::class.java.classLoader) as Boolean,
                            tripId = readString(),
                            planForTimestamp = readString(),
                            desiredLengthMeters = readValue(Int::class.java.classLoader) as Int?,
                            optimizeWaypointOrder = readValue(Boolean::class.java.classLoader) as Boolean?,
                            tripPoints = createTypedArrayList(TargetLocation.CREATOR)!!,
                            route = readInt() != 0,
                        )
                    }
                }

                // Lets the framework allocate arrays of this type, every slot starting null.
                override fun newArray(size: Int): Array<PlanSpecification?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
