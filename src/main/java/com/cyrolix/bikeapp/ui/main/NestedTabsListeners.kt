/*
 * Groups the callback interfaces that screens with nested tabs use for search actions, choosing a
 * tab by InnerTab value, and planner tap-target steps.
 */
package com.cyrolix.bikeapp.ui.main

interface NestedTabsListeners {

    fun interface ActionSearchListener {
        fun onSearchClick(): Boolean
    }

    interface ActionSearchRouteListener {
        fun onSearchRouteClick(): Boolean
    }

    enum class InnerTab {
        RIDES, STATS, GAMES, CALENDAR, PROFILE, PLANNER_DIRECTION, PLANNER_TOUR, DEFAULT
    }

    interface SelectTabListener {
        fun selectTab(tab: InnerTab): Boolean
    }

    interface PlannerTapTargetListener {
        fun switchTab(route: Boolean, skipStep: Boolean)

        suspend fun startLocationTapTarget(): Boolean
    }
}
