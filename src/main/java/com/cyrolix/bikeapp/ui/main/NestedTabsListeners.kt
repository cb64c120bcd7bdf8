package com.cyrolix.bikeapp.ui.main

interface NestedTabsListeners {

    /**
     * Declared as a fun interface so it can be passed as a lambda; ActionSearchRouteListener
     * cannot.
     */
    fun interface ActionSearchListener {
        fun onSearchClick(): Boolean
    }

    interface ActionSearchRouteListener {
        fun onSearchRouteClick(): Boolean
    }

    enum class InnerTab {
        RIDES, STATS, GAMES, CALENDAR, PROFILE, PLAN_DIRECT, PLAN_TOUR, DEFAULT
    }

    interface PlannerTapTargetListener {
        fun switchTab(allowHomePromo: Boolean, isFromTapTarget: Boolean)

        suspend fun startLocationTapTarget(): Boolean
    }
}
