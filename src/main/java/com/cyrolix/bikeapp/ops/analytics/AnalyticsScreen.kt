package com.cyrolix.bikeapp.ops.analytics

/**
 * A screen that names itself for analytics and for the login flow.
 */
interface AnalyticsScreen {
    val screenId: String
}
