/*
 * Room type converters that turn enums, GeoJSON text and JSON-encoded lists, sets and bounding
 * boxes into column values. Enums are stored by constant name, GeoJSON as GZIP-compressed bytes,
 * and the rest as kotlinx JSON strings through the default Json instance. Every converter maps a
 * null input to null, and several list and set restorers also treat an empty string as null.
 */
package com.cyrolix.bikeapp.data.local

import androidx.room.TypeConverter

import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.api.backend.tracks.FunFact
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.model.track.MapMatchedGeojson
import com.cyrolix.bikeapp.data.model.track.Stress
import com.cyrolix.bikeapp.data.model.track.Surface

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object TrackTypeConverters {
    @TypeConverter
    fun restoreBikeType(value: String?): ModeOfTransport? = value?.let {
        try {
            ModeOfTransport.valueOf(it)
        } catch (exc: IllegalArgumentException) {
            null
        } ?: ModeOfTransport.UNKNOWN
    }

    @TypeConverter
    fun saveBikeType(value: ModeOfTransport?) = value?.name

    @TypeConverter
    fun restoreTrackLabel(value: String?): TrackLabel? = value?.let {
        TrackLabel.valueOf(it)
    }

    @TypeConverter
    fun saveTrackLabel(label: TrackLabel?) = label?.name

    @TypeConverter
    fun saveMapMatchedData(geojson: MapMatchedGeojson?): ByteArray? = geojson?.data?.let { data ->
        ByteArrayOutputStream().run {
            val wrappedStream = GZIPOutputStream(this)
            // Closing the writer also closes the GZIP stream, which writes the GZIP trailer;
            // toByteArray must run after this or the bytes would be incomplete.
            wrappedStream.bufferedWriter().use { writer -> writer.write(data) }
            toByteArray()
        }
    }

    @TypeConverter
    fun loadMapMatchedData(compressedData: ByteArray?): MapMatchedGeojson? = compressedData?.let {
        val text = ByteArrayInputStream(it).run {
            val wrappedStream = GZIPInputStream(this)
            wrappedStream.bufferedReader().use { reader -> reader.readText() }
        }
        MapMatchedGeojson(text)
    }

    @TypeConverter
    fun saveBoundingBox(box: BoundingBox?): String? = box?.let {
        Json.encodeToString(BoundingBox.serializer(), it)
    }

    @TypeConverter
    fun loadBoundingBox(json: String?): BoundingBox? = json?.let {
        Json.decodeFromString(BoundingBox.serializer(), it)
    }

    @TypeConverter
    fun saveFunFactList(list: List<FunFact>?): String? = list?.let {
        Json.encodeToString(funFactListSerializer, it)
    }

    @TypeConverter
    fun saveGamePointList(list: List<GamePoint>?): String? = list?.let {
        Json.encodeToString(gamePointListSerializer, it)
    }

    @TypeConverter
    fun restoreGamePointList(json: String?): List<GamePoint>? = json?.takeIf(String::isNotEmpty)?.let {
        Json.decodeFromString(gamePointListSerializer, it)
    }

    /**
     * Built once and shared by the save and restore converters for GamePoint lists.
     */
    private val gamePointListSerializer = ListSerializer(GamePoint.serializer())

    @TypeConverter
    fun saveListOfIntLists(list: List<List<List<Int>>>?): String? = list?.let {
        Json.encodeToString(elevationProfileSerializer, it)
    }

    val funFactListSerializer = ListSerializer(FunFact.serializer())

    val elevationProfileSerializer = ListSerializer(ListSerializer(ListSerializer(Int.serializer())))

    @TypeConverter
    fun saveStringList(list: List<String>?): String? = list?.let {
        Json.encodeToString(stringListSerializer, it)
    }

    @TypeConverter
    fun restoreStringList(json: String?): List<String>? = json?.takeIf(String::isNotEmpty)?.let {
        Json.decodeFromString(stringListSerializer, it)
    }

    private val stringListSerializer = ListSerializer(String.serializer())

    @TypeConverter
    fun saveStringSet(set: Set<String>?): String? = set?.let {
        Json.encodeToString(stringSetSerializer, it)
    }

    @TypeConverter
    fun restoreStringSet(json: String?): Set<String>? = json?.takeIf(String::isNotEmpty)?.let {
        Json.decodeFromString(stringSetSerializer, it)
    }

    private val stringSetSerializer = SetSerializer(String.serializer())

    val stressMapSerializer = MapSerializer(Stress.serializer(), Double.serializer())

    val surfaceMapSerializer = MapSerializer(Surface.serializer(), Double.serializer())
}
