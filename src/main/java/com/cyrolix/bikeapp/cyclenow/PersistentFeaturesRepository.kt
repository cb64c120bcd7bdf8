package com.cyrolix.bikeapp.cyclenow

import android.content.Context
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.data.local.PersistentFeaturesPreferences
import com.cyrolix.bikeapp.data.model.FreePlusFeature
import com.cyrolix.bikeapp.data.remote.response.FreePlusFeatures
import com.cyrolix.bikeapp.preferences.UiPreferences
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.map.MapboxTheme
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import kotlinx.serialization.Serializable
import timber.log.Timber

/**
 * Features that stay unlocked for the user: everything for a hero, otherwise the free Plus
 * features stored in PersistentFeaturesPreferences.
 */
class PersistentFeaturesRepository(
    val context: Context,
    val cycleNowApi: CycleNowApi,
    val authProvider: AuthProvider,
    val persistentFeaturesPreferences: PersistentFeaturesPreferences,
    val userPreferences: UserPreferences,
    val uiPreferences: UiPreferences,
) {
    @Serializable
    data class PersistentFeature(val id: String, val value: String?, val activatedAt: String? = null)

    /** How many plans the route choice offers; a stored "plans_limit" feature raises it. */
    val plansLimit: Int
        get() = if (userPreferences.hasHeroStatus()) Int.MAX_VALUE
        else feature(PLANS_LIMIT)?.value?.toIntOrNull() ?: DEFAULT_PLANS_LIMIT

    fun hasPlanExportFeature(): Boolean = has(PLAN_EXPORT)

    fun hasNavigationColoringFeature(): Boolean = has(NAVIGATION_COLORING)

    fun hasDimmingFeature(): Boolean = has(DIMMING)

    fun hasAdvancedMapFeature(): Boolean = has(ADVANCED_MAP)

    fun hasTailoredRoutesFeature(): Boolean = has(TAILORED_ROUTES)

    /**
     * Hands the stored features to the server and notes the time. A map style that the user may no
     * longer use falls back to the light one, and the listener hears of it.
     */
    suspend fun syncPersistentFeatures(listener: LayerSwitchDialogFragment.MapStyleChooseListener) {
        val token = authProvider.getIdToken()
        if (token is Token) {
            try {
                val features = persistentFeaturesPreferences.getPersistentFeatures()
                    .map { FreePlusFeature(it.id, it.value, it.activatedAt) }
                if (cycleNowApi.postFreePlusFeatures(token.token, FreePlusFeatures(features)).isSuccessful) {
                    userPreferences.preferences.edit()
                        .putLong("com.cyrolix.bikeapp.persistent_features_last_download", System.currentTimeMillis())
                        .apply()
                }
            } catch (e: Exception) {
                Timber.w(e)
            }
        }
        if (uiPreferences.themeId == MapboxTheme.ID.ADVANCED && !hasAdvancedMapFeature()) {
            uiPreferences.themeId = MapboxTheme.ID.LIGHT
            listener.onStyleChosen(MapboxTheme.ID.LIGHT)
        }
    }

    private fun feature(id: String): PersistentFeature? =
        persistentFeaturesPreferences.getPersistentFeatures().firstOrNull { it.id == id }

    private fun has(id: String): Boolean = userPreferences.hasHeroStatus() || feature(id) != null

    companion object {
        const val PLAN_EXPORT = "plan_export"
        const val NAVIGATION_COLORING = "navigation_coloring"
        const val DIMMING = "dimming"
        const val ADVANCED_MAP = "advanced_map"
        const val TAILORED_ROUTES = "tailored_routes"
        const val PLANS_LIMIT = "plans_limit"
        const val DEFAULT_PLANS_LIMIT = 3
    }
}
