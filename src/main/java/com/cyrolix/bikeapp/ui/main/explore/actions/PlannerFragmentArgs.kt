/*
 * Holds the planner screen's navigation arguments and rebuilds them from a Bundle, using the
 * declared default for any absent key. An empty bundle gives a null plan spec and source screen,
 * startPlan false and isTab true.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.cyrolix.bikeapp.pojos.PlanSpecification

import java.io.Serializable

data class PlannerFragmentArgs(
        val planSpec : PlanSpecification? = null,
        val sourceScreen: String? = null,
        val startPlan: Boolean = false,
        val isTab: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlannerFragmentArgs {
            // The class loader is set before any read so the parcelled plan specification can be
            // unmarshalled with the app's classes.
            bundle.classLoader = PlannerFragmentArgs::class.java.classLoader
            val __planSpec : PlanSpecification?
            if (bundle.containsKey("planSpec")) {
                // Only a Parcelable or Serializable type can be stored in a Bundle; any other type
                // fails here with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                    // A stored null stays null; a value of another type makes this cast throw
                    // ClassCastException.
                    __planSpec = bundle.get("planSpec") as PlanSpecification?
                } else {
                    throw UnsupportedOperationException(PlanSpecification::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __planSpec = null
            }

            val __sourceScreen = if (bundle.containsKey("sourceScreen")) {
                bundle.getString("sourceScreen")
            } else {
                null
            }

            val __startPlan : Boolean
            if (bundle.containsKey("startPlan")) {
                __startPlan = bundle.getBoolean("startPlan")
            } else {
                __startPlan = false
            }

            val __isTab : Boolean
            // Unlike startPlan, isTab falls back to true when the key is absent.
            if (bundle.containsKey("isTab")) {
                __isTab = bundle.getBoolean("isTab")
            } else {
                __isTab = true
            }

            return PlannerFragmentArgs(__planSpec, __sourceScreen, __startPlan, __isTab)
        }
    }
}
