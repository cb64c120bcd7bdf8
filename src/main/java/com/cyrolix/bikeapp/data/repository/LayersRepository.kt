/*
 * Provides the cached catalogue of map layers and a fixed set of feedback categories. loadLayers
 * builds its flow through NetworkBoundResource from lambdas that read and replace rows in
 * MapLayerDao, judge staleness against DEFAULT_VALIDITY, request layers from CycleNowApi and turn
 * the wire objects into MapLayer values. loadPoiLayers wraps that same flow so that Success
 * emissions carry only layers of the pois group. The companion object holds the validity window
 * and builds the warnings, infrastructure, POI and partners categories once, exposing them through
 * two lists.
 */
package com.cyrolix.bikeapp.data.repository

import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.core.data.model.MapLayer
import com.cyrolix.bikeapp.core.data.model.wire.MapLayerWire
import com.cyrolix.bikeapp.core.data.repository.common.NetworkBoundResource
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.data.local.MapLayerDao
import com.cyrolix.bikeapp.dbtasks.GeoJsonRepository
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackCategory
import com.cyrolix.bikeapp.ui.main.explore.actions.feedback.FeedbackSubcategory
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import java.util.concurrent.TimeUnit

class LayersRepository(
    val cycleNowApi: CycleNowApi,
    val mapLayerDao: MapLayerDao,
    val geoJsonRepository: GeoJsonRepository,
) {

    /**
     * Each call builds a new resource flow. The cache lambda returns every row from the DAO. The
     * fetch asks CycleNowApi only for the Point and LineString object types, so those are the only
     * types this method stores.
     */
    fun loadLayers(): Flow<Resource<List<MapLayer>>> =
        NetworkBoundResource.create(
            // Stores fetched layers, stamped with the time they were saved
            { list: List<MapLayer> ->
                val timestamp = System.currentTimeMillis()
                // apply sets created on each existing MapLayer and returns the same object, so map
                // yields the same instances. They all share one timestamp, read once before the
                // loop, and replaceAll then receives them.
                mapLayerDao.replaceAll(list.map { it.apply { created = timestamp } })
            },
            { mapLayerDao.loadAll() },
            // Fetch when nothing is cached or any cached layer is older than DEFAULT_VALIDITY
            { layers: List<MapLayer>? ->
                val now = System.currentTimeMillis()
                // A layer whose created is null counts as made now, so it never triggers a refetch
                // by itself. With the 30-minute window, a layer saved 31 minutes ago gives created
                // + 1,800,000 = now - 60,000, which is less than now, so the result is true. A
                // layer saved exactly 30 minutes ago gives a sum equal to now and stays valid.
                layers.isNullOrEmpty() || layers.any { (it.created ?: now) + DEFAULT_VALIDITY < now }
            },
            { cycleNowApi.getMapLayers(arrayOf("Point", "LineString")) },
            { response: Response<List<MapLayerWire>> ->
                response.body()?.map {
                    // created is left null here because the save lambda stamps it, and selected is
                    // also null. When the response has no body, body() is null and this lambda
                    // returns null rather than an empty list.
                    MapLayer(
                        it.id, it.groupId, it.name, it.groupName,
                        it.objectType, it.iconActiveUrl, it.iconInactiveUrl,
                        it.fixed, created = null, selected = null
                    )
                }
            },
        )

    /**
     * The layer catalogue reduced to the points-of-interest group, for the trip picker.
     */
    fun loadPoiLayers(): Flow<Resource<List<MapLayer>>> = LoadPoiLayersInlinedMap(loadLayers())

    companion object {
        // Thirty minutes in milliseconds, which is 1,800,000. The staleness check adds it to each
        // layer's created time.
        val DEFAULT_VALIDITY = TimeUnit.MINUTES.toMillis(30)

        // Built once with the companion and shared by both public lists below, so the same
        // instance appears in each. It holds nine subcategories, keyed by strings such as "danger"
        // and "pothole".
        private val warningsCategory = FeedbackCategory(
            "warnings",
            R.drawable.ic_upozorneni_circle_active,
            R.drawable.ic_upozorneni_circle,
            R.string.feedback_category_warnings,
            listOf(
                FeedbackSubcategory(
                    "danger",
                    R.drawable.ic_nebezpeci_circle_inactive,
                    R.drawable.ic_nebezpeci_circle,
                    R.string.feedback_category_danger
                ),
                FeedbackSubcategory(
                    "complex_segment",
                    R.drawable.ic_technicky_usek_circle_inactive,
                    R.drawable.ic_technicky_usek_circle,
                    R.string.feedback_category_complex_segment
                ),
                FeedbackSubcategory(
                    "obstacles",
                    R.drawable.ic_prekazka_circle_inactive,
                    R.drawable.ic_prekazka_circle,
                    R.string.feedback_category_obstacles
                ),
                FeedbackSubcategory(
                    "traffic",
                    R.drawable.ic_provoz_circle_inactive,
                    R.drawable.ic_provoz_circle,
                    R.string.feedback_category_traffic
                ),
                FeedbackSubcategory(
                    "closure",
                    R.drawable.ic_uzavirka_circle_inactive,
                    R.drawable.ic_uzavirka_circle,
                    R.string.feedback_category_closure
                ),
                FeedbackSubcategory(
                    "stairs",
                    R.drawable.ic_schody_circle_inactive,
                    R.drawable.ic_schody_circle,
                    R.string.feedback_category_stairs
                ),
                FeedbackSubcategory(
                    "crowd",
                    R.drawable.ic_crowd_circle_inactive,
                    R.drawable.ic_crowd_circle,
                    R.string.feedback_category_crowd
                ),
                FeedbackSubcategory(
                    "pothole",
                    R.drawable.ic_pothole_circle_inactive,
                    R.drawable.ic_pothole_circle,
                    R.string.feedback_category_pothole
                ),
                FeedbackSubcategory(
                    "vandalism",
                    R.drawable.ic_vandalism_circle_inactive,
                    R.drawable.ic_vandalism_circle,
                    R.string.feedback_category_vandalism
                ),
            )
        )

        // Four subcategories. repair_shop and repair_stand reuse the same sluzby artwork and are
        // told apart by the _1 suffix on repair_stand's drawables.
        private val infrastructureCategory = FeedbackCategory(
            "infrastructure",
            R.drawable.ic_infrastruktura_circle_active,
            R.drawable.ic_infrastruktura_circle,
            R.string.feedback_category_infrastructure,
            listOf(
                FeedbackSubcategory(
                    "bikestand",
                    R.drawable.ic_stojan_circle_inactive,
                    R.drawable.ic_stojan_circle,
                    R.string.feedback_category_bikestand
                ),
                FeedbackSubcategory(
                    "charging_station",
                    R.drawable.ic_dobijeci_stanice_circle_inactive,
                    R.drawable.ic_dobijeci_stanice_circle,
                    R.string.feedback_category_charging_station
                ),
                FeedbackSubcategory(
                    "repair_shop",
                    R.drawable.ic_sluzby_circle_inactive,
                    R.drawable.ic_sluzby_circle,
                    R.string.feedback_category_repair_shop
                ),
                FeedbackSubcategory(
                    "repair_stand",
                    R.drawable.ic_sluzby_circle_inactive_1,
                    R.drawable.ic_sluzby_circle_1,
                    R.string.feedback_category_repair_stand
                ),
            )
        )

        // Six subcategories. Its key "pois" is the same string that
        // LoadPoiLayersInlinedMapCollector compares with MapLayer.groupId.
        private val poisCategory = FeedbackCategory(
            "pois",
            R.drawable.ic_poi_circle_active,
            R.drawable.ic_poi_circle,
            R.string.feedback_category_pois,
            listOf(
                FeedbackSubcategory(
                    "castles",
                    R.drawable.ic_pamatky_circle_inactive,
                    R.drawable.ic_pamatky_circle,
                    R.string.feedback_category_castles
                ),
                FeedbackSubcategory(
                    "bikeparks",
                    R.drawable.ic_zabava_circle_inactive,
                    R.drawable.ic_zabava_circle,
                    R.string.feedback_category_bikeparks
                ),
                FeedbackSubcategory(
                    "food",
                    R.drawable.ic_obcerstveni_circle_inactive,
                    R.drawable.ic_obcerstveni_circle,
                    R.string.feedback_category_food
                ),
                FeedbackSubcategory(
                    "swim",
                    R.drawable.ic_koupani_circle_inactive,
                    R.drawable.ic_koupani_circle,
                    R.string.feedback_category_swim
                ),
                FeedbackSubcategory(
                    "for_children",
                    R.drawable.ic_deti_circle_inactive,
                    R.drawable.ic_deti_circle,
                    R.string.feedback_category_for_children
                ),
                FeedbackSubcategory(
                    "natural_sights",
                    R.drawable.ic_prirodni_atrakce_circle_inactive,
                    R.drawable.ic_prirodni_atrakce_circle,
                    R.string.feedback_category_natural_sights
                ),
            )
        )

        // It has no subcategories and is left out of categoriesForFeedback, so it appears only in
        // allCategories.
        private val partnersCategory = FeedbackCategory(
            "partners",
            R.drawable.ic_parners_layergroup_inactive,
            R.drawable.ic_parners_layergroup_active,
            R.string.feedback_category_partners,
            emptyList()
        )

        // The order here is warnings, infrastructure, pois. The same three instances, in the same
        // order, begin allCategories.
        val categoriesForFeedback = listOf(
            warningsCategory,
            infrastructureCategory,
            poisCategory
        )

        // Same order as categoriesForFeedback with partners appended last, so index 3 is the only
        // partners entry.
        val allCategories = listOf(
            warningsCategory,
            infrastructureCategory,
            poisCategory,
            partnersCategory
        )
    }
}
