package com.cyrolix.bikeapp.dbtasks

import android.content.res.Resources
import androidx.annotation.RawRes
import androidx.lifecycle.LiveData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.routing.poi.MapObjectFeature
import com.cyrolix.bikeapp.persistence.dao.CacheDao
import java.lang.reflect.Type
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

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
    ) : LiveData<String>() {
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
     * Only type, geometry and properties_2 are written, so any other fields of the feature are
     * dropped.
     */
    class MapObjectFeatureSerializer : JsonSerializer<MapObjectFeature> {
        override fun serialize(src: MapObjectFeature, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonObject().apply {
                addProperty("type", "Feature")
                add("geometry", context.serialize(src.geometry))
                add("properties", context.serialize(src.properties_2))
            }
        }
    }

    companion object {

        /**
         * 30 minutes, which is 1,800,000 ms.
         */
        val DEFAULT_VALIDITY = TimeUnit.MINUTES.toMillis(30)
    }
}
