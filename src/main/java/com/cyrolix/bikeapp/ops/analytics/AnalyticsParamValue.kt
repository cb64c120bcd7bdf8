package com.cyrolix.bikeapp.ops.analytics

/**
 * A value of an analytics event parameter, sent as its string value.
 */
interface AnalyticsParamValue {
    val value: String
}
