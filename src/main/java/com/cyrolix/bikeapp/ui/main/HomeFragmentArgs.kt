/*
 * Holds the home screen's five navigation arguments and rebuilds them from a Bundle. fromBundle
 * reads each key in turn. A missing key falls back to the default tab, the default inner tab, or
 * null for the other arguments. An explicit null stored under the tab or innerTab key is rejected.
 * Equality, hashing and toString cover all five fields, so argument sets with the same contents
 * are interchangeable.
 */
package com.cyrolix.bikeapp.ui.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.cyrolix.bikeapp.pojos.PlanSpecification
import java.io.Serializable

/**
 * Navigation arguments of [HomeFragment].
 */
class HomeFragmentArgs(
    val tab: HomeFragment.Tab,
    val reportId: String?,
    val query: String?,
    val planSpecification: PlanSpecification?,
    val innerTab: NestedTabsListeners.InnerTab
) : NavArgs {

    /**
     * Produces the same defaults that fromBundle returns for an empty bundle.
     */
    constructor() : this(HomeFragment.Tab.Default, null, null, null, NestedTabsListeners.InnerTab.DEFAULT)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime class match is required; a null other also fails here.
        if (other?.javaClass != javaClass) return false

        other as HomeFragmentArgs

        if (tab != other.tab) return false
        if (reportId != other.reportId) return false
        if (query != other.query) return false
        if (planSpecification != other.planSpecification) return false
        if (innerTab != other.innerTab) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, and the nullable fields contribute 0 when
        // null, consistent with equals.
        var result = tab.hashCode()
        result = 31 * result + (reportId?.hashCode() ?: 0)
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + (planSpecification?.hashCode() ?: 0)
        result = 31 * result + innerTab.hashCode()
        return result
    }

    override fun toString(): String {
        return "HomeFragmentArgs(tab=$tab, reportId=$reportId, query=$query, " +
                "planSpecification=$planSpecification, innerTab=$innerTab)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // The bundle needs this class's loader to unmarshal custom Parcelable or Serializable
            // values stored under these keys.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val tab : HomeFragment.Tab
            if (bundle.containsKey("tab")) {
                // bundle.get can only return a stored object of a Parcelable or Serializable type.
                // Any other type throws UnsupportedOperationException, even when the key is
                // present.
                if (Parcelable::class.java.isAssignableFrom(HomeFragment.Tab::class.java) ||
                        Serializable::class.java.isAssignableFrom(HomeFragment.Tab::class.java)) {
                    // A key that is present but holds null throws IllegalArgumentException, while
                    // a missing key falls back to Default.
                    tab = bundle.get("tab") as HomeFragment.Tab? ?: throw IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(HomeFragment.Tab::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                tab = HomeFragment.Tab.Default
            }
            // A missing key and a stored null both leave reportId null.
            val reportId : String?
            if (bundle.containsKey("reportId")) {
                reportId = bundle.getString("reportId")
            } else {
                reportId = null
            }
            // Same as reportId: a missing key and a stored null both give null.
            val query : String?
            if (bundle.containsKey("query")) {
                query = bundle.getString("query")
            } else {
                query = null
            }
            val planSpecification : PlanSpecification?
            if (bundle.containsKey("planSpecification")) {
                if (Parcelable::class.java.isAssignableFrom(PlanSpecification::class.java) ||
                        Serializable::class.java.isAssignableFrom(PlanSpecification::class.java)) {
                    // Unlike tab and innerTab, a stored null is accepted here and stays null.
                    planSpecification = bundle.get("planSpecification") as PlanSpecification?
                } else {
                    throw UnsupportedOperationException(PlanSpecification::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                planSpecification = null
            }
            val innerTab : NestedTabsListeners.InnerTab
            if (bundle.containsKey("innerTab")) {
                if (Parcelable::class.java.isAssignableFrom(NestedTabsListeners.InnerTab::class.java) ||
                        Serializable::class.java.isAssignableFrom(NestedTabsListeners.InnerTab::class.java)) {
                    // As with tab, a stored null is rejected, while a missing key falls back to
                    // DEFAULT.
                    innerTab = bundle.get("innerTab") as NestedTabsListeners.InnerTab? ?: throw IllegalArgumentException("Argument \"innerTab\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(NestedTabsListeners.InnerTab::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                innerTab = NestedTabsListeners.InnerTab.DEFAULT
            }
            return HomeFragmentArgs(tab, reportId, query, planSpecification, innerTab)
        }
    }
}
