/*
 * Carries the four navigation arguments of the route-choice screen and converts them to and from a
 * Bundle. fromBundle reads each key only when it is present and otherwise falls back to the
 * constructor defaults (null, 0, null, -1). A Bundle made by toBundle therefore reads back to an
 * equal object whenever PlanSpecification is Parcelable or Serializable. equals and hashCode cover
 * the same four fields, so argument sets with equal values are interchangeable.
 */
package com.cyrolix.bikeapp.ui.ride

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyrolix.bikeapp.pojos.PlanSpecification
import java.io.Serializable

class RouteChoiceFragmentArgs(
    val responseId: String? = null,
    val selectedPlanId: Int = 0,
    val planSpec: PlanSpecification? = null,
    val headerIdToReplay: Long = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteChoiceFragmentArgs {
            // Sets the class loader before any lookup so a stored PlanSpecification can be
            // unmarshalled with the app's classes.
            bundle.classLoader = RouteChoiceFragmentArgs::class.java.classLoader
            return RouteChoiceFragmentArgs(
                if (bundle.containsKey("responseId")) bundle.getString("responseId") else null,
                if (bundle.containsKey("selectedPlanId")) bundle.getInt("selectedPlanId") else 0,
                if (bundle.containsKey("planSpec")) {
                    // PlanSpecification is fixed, so this check takes the same branch on every
                    // call.
                    if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                        // A value of another type stored under "planSpec" fails here with a
                        // ClassCastException.
                        bundle["planSpec"] as PlanSpecification?
                    } else {
                        throw UnsupportedOperationException(PlanSpecification::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                },
                if (bundle.containsKey("headerIdToReplay")) bundle.getLong("headerIdToReplay") else -1L
            )
        }
    }
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null responseId still writes the key, and fromBundle reads it back as null.
        result.putString("responseId", responseId)
        result.putInt("selectedPlanId", selectedPlanId)
        // Parcelable is tested first, so a type that implements both is written as Parcelable; if
        // it implements neither, planSpec is not written and reads back as null.
        if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
            result.putParcelable("planSpec", planSpec as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
            result.putSerializable("planSpec", planSpec as Serializable?)
        }
        result.putLong("headerIdToReplay", headerIdToReplay)
        return result
    }
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("RouteChoiceFragmentArgs(responseId=")
        builder.append(responseId)
        builder.append(", selectedPlanId=")
        builder.append(selectedPlanId)
        builder.append(", planSpec=")
        builder.append(planSpec)
        builder.append(", headerIdToReplay=")
        builder.append(headerIdToReplay)
        builder.append(")")
        return builder.toString()
    }
    /**
     * Uses the usual multiply-by-31 combination over the same fields as equals, so equal arguments
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = responseId?.hashCode() ?: 0
        result = 31 * result + selectedPlanId
        result = 31 * result + (planSpec?.hashCode() ?: 0)
        result = 31 * result + headerIdToReplay.hashCode()
        return result
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteChoiceFragmentArgs) return false
        if (responseId != other.responseId) return false
        if (selectedPlanId != other.selectedPlanId) return false
        if (planSpec != other.planSpec) return false
        if (headerIdToReplay != other.headerIdToReplay) return false
        return true
    }
}
