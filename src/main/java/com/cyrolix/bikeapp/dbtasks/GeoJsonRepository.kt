package com.cyrolix.bikeapp.dbtasks

import android.content.res.Resources
import androidx.annotation.RawRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.routing.poi.MapObjectFeature
import com.cyrolix.bikeapp.persistence.dao.CacheDao
import com.cyrolix.bikeapp.persistence.model.CacheEntity
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class GeoJsonRepository(
    val cycleNowApi: CycleNowApi,
    val resources: Resources,
    val executor: Executor,
    val cacheDao: CacheDao
) {

    /**
     * Reads a raw resource into a String on the executor, off the main thread.
     */
    class RawResourceLiveData(
        private val executor: Executor,
        private val resources: Resources,
        @RawRes private val resourceId: Int
    ) : LiveData<String?>() {
        override fun onActive() {
            // The read is skipped once a value has been posted; a second activation before that
            // post can read the resource again.
            if (value == null) {
                // String(bytes) decodes with the platform default charset.
                executor.execute { postValue(String(resources.openRawResource(resourceId).use { it.readBytes() })) }
            }
        }
    }

    /**
     * Only type, geometry and properties are written, so any other fields of the feature are
     * dropped.
     */
    class MapObjectFeatureSerializer : JsonSerializer<MapObjectFeature> {
        override fun serialize(src: MapObjectFeature, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonObject().apply {
                addProperty("type", "Feature")
                add("geometry", context.serialize(src.geometry))
                add("properties", context.serialize(src.properties))
            }
        }
    }

    /**
     * One LiveData per layer id, in the order of [ids], holding the layer's cached
     * FeatureCollection (null until it is cached). Layers without a cache row or older than
     * DEFAULT_VALIDITY are downloaded together on the executor.
     */
    fun getOnlineMapDataGeoJson(ids: List<String>): List<LiveData<String?>> {
        executor.execute(GeoJsonRepositorySyncRunnable(ids, this, System.currentTimeMillis(), DEFAULT_VALIDITY))
        return ids.map { cacheDao.query(it).map(CacheEntityDataFunction()::apply) }
    }

    /**
     * Downloads one layer again whatever the age of its cache row; blocks, so it runs on the
     * executor.
     */
    fun loadLayer(layerId: String) {
        GeoJsonRepositorySyncRunnable(listOf(layerId), this, System.currentTimeMillis(), 0).run()
    }

    /**
     * Stores the layer's GeoJSON as the server answers it now, for example after a report added an
     * object to it; blocks, so it runs on the executor. A failed request leaves the cache as it is.
     */
    fun insertGeoJsonLayerInDb(layerId: String) {
        try {
            val response = runBlocking { requestMapDataGeojson(layerId) }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                cacheDao.insert(CacheEntity(layerId, System.currentTimeMillis(), null, body))
            }
        } catch (e: IOException) {
            Timber.i(e)
        }
    }

    companion object {

        /**
         * 30 minutes, which is 1,800,000 ms.
         */
        val DEFAULT_VALIDITY = TimeUnit.MINUTES.toMillis(30)
    }
}
