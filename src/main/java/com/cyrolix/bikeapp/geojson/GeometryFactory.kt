/*
 * Gson adapter factory for Geometry values: each create call is passed to one shared
 * RuntimeTypeAdapterFactory keyed on the JSON type field.
 */
package com.cyrolix.bikeapp.geojson

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

@Keep
object GeometryFactory : TypeAdapterFactory {
    private val instance: TypeAdapterFactory by lazy {
        // This delegate is built on first use and then reused; it registers five subtypes under
        // their GeoJSON type names, and no other type tag is registered.
        RuntimeTypeAdapterFactory(Geometry::class.java, "type", true)
            .apply {
                registerSubtype(Point::class.java, "Point")
                registerSubtype(LineString::class.java, "LineString")
                registerSubtype(MultiLineString::class.java, "MultiLineString")
                registerSubtype(Polygon::class.java, "Polygon")
                registerSubtype(MultiPolygon::class.java, "MultiPolygon")
            }
    }

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        return instance.create(gson, type)
    }
}
