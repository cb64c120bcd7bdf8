/*
 * Groups a header id with optional response and plan ids.
 */
package com.cyrolix.bikeapp.ui.history.details

data class ReplayData(val headerId: Long, val originalResponseId: String?, val originalPlanId: Int?)
