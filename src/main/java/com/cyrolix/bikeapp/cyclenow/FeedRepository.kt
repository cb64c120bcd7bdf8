package com.cyrolix.bikeapp.cyclenow

import android.content.Context
import com.cyrolix.bikeapp.api.CycleNowApi

/**
 * Shared dependencies for the feed extension functions and paging loaders.
 */
class FeedRepository(
    val authProvider: AuthProvider,
    val cycleNowApi: CycleNowApi,
    val context: Context,
)
