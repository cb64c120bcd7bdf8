/*
 * Holds the API client, auth provider and Context that fetchGamePointsForPlan draws on.
 */
package com.cyrolix.bikeapp.data.repository

import android.content.Context
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.cyclenow.AuthProvider

class GamePointsRepository(
    val cycleNowApi: CycleNowApi,
    val authProvider: AuthProvider,
    val context: Context
)
