/*
 * Refreshes cached GeoJSON layers. run picks the keys whose cache row is missing or older than
 * validity, counted back from now. It fetches their features in one blocking request and stores
 * one FeatureCollection per layer, stamped with the time the response arrived.
 */
package com.cyrolix.bikeapp.dbtasks

import com.google.gson.GsonBuilder
import com.cyrolix.bikeapp.api.backend.routing.poi.MapObjectFeature
import com.cyrolix.bikeapp.geojson.FeatureCollection
import com.cyrolix.bikeapp.persistence.model.CacheEntity
import java.io.IOException
import kotlinx.coroutines.runBlocking
import timber.log.Timber

internal class GeoJsonRepositorySyncRunnable(
    private val keys: List<String>,
    private val repository: GeoJsonRepository,
    private val now: Long,
    private val validity: Long
) : Runnable {

    override fun run() {
        val keysToSync = keys.filter { key ->
            val data = repository.cacheDao.querySync(key)
            // With a validity of 30 minutes and now at 10:00, a row made at 9:29 is stale and one
            // made at 9:31 is kept; a validity of 0 selects every row stamped before now.
            data == null || data.creationTimestamp < now - validity
        }
        if (keysToSync.isNotEmpty()) {
            try {
                val response = runBlocking { repository.cycleNowApi.getMapDataFeatures(keysToSync) }
                if (response.isSuccessful) {
                    response.body()?.let { featureCollection ->
                        val callbackTime = System.currentTimeMillis()
                        val gson = GsonBuilder()
                            .registerTypeAdapter(MapObjectFeature::class.java, GeoJsonRepository.MapObjectFeatureSerializer())
                            .create()
                        for (layerId in keysToSync) {
                            // Splits the shared response by layer id, so a requested layer with no
                            // features still gets an empty collection stored.
                            val layerFeatures = ArrayList(featureCollection.features.filter { it.properties.layerId == layerId })
                            val data = gson.toJson(FeatureCollection(layerFeatures))
                            repository.cacheDao.insert(CacheEntity(layerId, callbackTime, "TODO", data))
                        }
                        Timber.v("Saved layer geojson by features in %d ms", System.currentTimeMillis() - callbackTime)
                    }
                }
            } catch (e: IOException) {
                // A network failure leaves existing rows untouched; an unsuccessful response or a
                // null body is ignored in the same way.
                Timber.i(e)
            }
        }
    }
}
