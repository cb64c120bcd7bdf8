/*
 * Common contract for analytics parameter keys, each exposing its string form.
 */
package com.cyrolix.bikeapp.ops.analytics

interface AnalyticsParamKey {
    val value: String
}
