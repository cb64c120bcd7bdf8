/*
 * Converts stored values to and from the text, number and byte forms the database keeps. Enum sets
 * are written as comma-joined names and read back with unknown names dropped. JSON lists go
 * through Gson, date-times become epoch milliseconds in the device zone, and plan lists are
 * JSON-encoded and then gzipped into a byte array.
 */
package com.cyrolix.bikeapp.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrolix.bikeapp.api.backend.UserLB
import com.cyrolix.bikeapp.api.backend.routing.plan.Plan
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.pojos.PlanSpecification
import com.cyrolix.bikeapp.pojos.TripLabel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

/**
 * Utility functions to help converting any kinds of data to and from dedicated formats compatible to DataBase and
 * Storage.
 */
object DataTypeConverters {
    /**
     * Logic to convert the planSpecification that is stored in the database as a JSON String to a custom type
     */
    fun restorePlanSpecification(string: String): PlanSpecification {
        return Gson().fromJson(string, object : TypeToken<PlanSpecification>() {}.type)
    }

    /**
     * Restore trip labels from a comma-separated string, skipping unknown values
     */
    @TypeConverter
    fun restoreTripLabels(string: String): Set<TripLabel> {
        // An empty string yields an empty set without calling valueOf. Otherwise, for example,
        // "A,X,A" with X unknown gives {A}: X is dropped and the duplicate collapses.
        return string
            .takeIf { it.isNotEmpty() }
            ?.split(",")
            ?.mapNotNull {
                try {
                    TripLabel.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            ?.toSet()
            ?: emptySet()
    }

    /**
     * Save ModeOfTransport enum values as a comma-separated string
     */
    @JvmStatic
    @TypeConverter
    fun saveBikeTypes(modes: Set<ModeOfTransport>?): String? {
        // Null stays null, and an empty set becomes an empty string, which restoreBikeTypes reads
        // back as an empty set.
        return modes?.joinToString(",")
    }

    /**
     * Restore ModeOfTransport enum values from a comma-separated string, skipping unknown values
     */
    @JvmStatic
    @TypeConverter
    fun restoreBikeTypes(string: String?): Set<ModeOfTransport>? {
        return string?.let {
            it
                .takeIf { it.isNotEmpty() }
                ?.split(",")
                ?.mapNotNull {
                    try {
                        ModeOfTransport.valueOf(it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }
                ?.toSet()
                ?: emptySet()
        }
    }

    @TypeConverter
    fun saveLocalDateTime(localDateTime: LocalDateTime): Long {
        // The epoch value depends on the device's current default zone, so the same LocalDateTime
        // stored in different zones gives different numbers.
        val zone = ZoneId.systemDefault()
        return localDateTime.atZone(zone).toInstant().toEpochMilli()
    }

    /**
     * Restore ModeOfTransport enum value from string, fallback to [ModeOfTransport.UNKNOWN]
     */
    fun restoreBikeType(string: String?): ModeOfTransport {
        // Both null and a name with no matching constant give UNKNOWN, so this never throws.
        return string?.let {
            try {
                ModeOfTransport.valueOf(it)
            } catch (e: IllegalArgumentException) {
                ModeOfTransport.UNKNOWN
            }
        } ?: ModeOfTransport.UNKNOWN
    }

    @JvmStatic
    fun saveUserLBList(list: List<UserLB>?): String {
        // A null list is stored as an empty JSON array, never as JSON null.
        return Gson().toJson(list ?: emptyList<UserLB>())
    }

    @JvmStatic
    fun restoreUserLBList(list: String): List<UserLB> {
        // Gson returns null for empty input, which the elvis turns into an empty list.
        return Gson().fromJson<List<UserLB>>(list, object : TypeToken<List<UserLB>>() {}.type)
            ?: emptyList()
    }

    /**
     * Shared by loadPlanList and savePlanList so both use the same JSON shape.
     */
    val planListSerializer: KSerializer<List<Plan>> = ListSerializer(Plan.serializer())

    @OptIn(ExperimentalSerializationApi::class)
    fun loadPlanList(bytes: ByteArray) =
        GZIPInputStream(ByteArrayInputStream(bytes)).use { Json.decodeFromStream(planListSerializer, it) }

    @OptIn(ExperimentalSerializationApi::class)
    fun savePlanList(plans: List<Plan>): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // The GZIP stream must be closed by use before toByteArray, since closing writes the
        // remaining compressed data and trailer; reading earlier would give a truncated archive.
        GZIPOutputStream(outputStream).use { Json.encodeToStream(planListSerializer, plans, it) }
        return outputStream.toByteArray()
    }
}
