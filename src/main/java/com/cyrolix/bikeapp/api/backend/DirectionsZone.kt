/*
 * Serializable zone model with localized names, geometry and bike-sharing operators; callers
 * choose a name by locale tag and query which operator ids the zone supports.
 */
package com.cyrolix.bikeapp.api.backend

import com.cyrolix.bikeapp.api.backend.routing.BikeSharingOperator
import com.cyrolix.bikeapp.core.data.NetworkModel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import kotlinx.serialization.Serializable

@Serializable
@NetworkModel
data class DirectionsZone(
    val id: String,
    private val nameEN: String? = null,
    private val nameCS: String? = null,
    private val nameDE: String? = null,
    private val nameES: String? = null,
    val boundingBox: BoundingBox,
    val polygon: List<SimpleLocation>? = null,
    val center: Center? = null,
    val imageUrl: String? = null,
    val bikeSharingProviders: List<BikeSharingOperator>,
) {
    /**
     * Matches by tag prefix: "sk-SK" gets the Czech name, an unmatched tag like "fr-FR" falls back
     * to English, and null comes back when that language's field is absent.
     */
    fun getName(localeTag: String): String? = when {
        localeTag.startsWith("en") -> nameEN
        localeTag.startsWith("cs") || localeTag.startsWith("sk") -> nameCS
        localeTag.startsWith("de") -> nameDE
        localeTag.startsWith("es") -> nameES
        else -> nameEN
    }

    fun isBikeSharingSupported(): Boolean = bikeSharingProviders.isNotEmpty()

    /**
     * Duplicate operator ids collapse into one set entry.
     */
    fun getAllBikeSharingProvidersIds(): Set<String> {
        return if (isBikeSharingSupported()) {
            bikeSharingProviders.map { it.operatorId }.toSet()
        } else {
            emptySet()
        }
    }
}
