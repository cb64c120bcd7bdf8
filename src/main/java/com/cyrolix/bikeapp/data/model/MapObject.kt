/*
 * Models a map object with its reporter, layer, descriptive text, votes, comments and a GeoJSON
 * feature, exposing the feature only through pointLocation. It takes no constructor arguments:
 * every field starts as null, and only upvotes and downvotes can be reassigned in this class.
 * equals, hashCode and toString each cover the same seventeen fields, so a new field should be
 * added to all three.
 */
package com.cyrolix.bikeapp.data.model

import com.cyrolix.bikeapp.api.backend.social.CommentModel
import com.cyrolix.bikeapp.api.backend.user.ReadableUser
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.geojson.DefaultGsonFeature
import com.cyrolix.bikeapp.geojson.Point

class MapObject {
    val id: String? = null
    val readableUser: ReadableUser? = null
    val layerId: String? = null
    /**
     * Kept private; callers get its position through pointLocation, which also copes with a null
     * feature.
     */
    private val geoJSONFeature: DefaultGsonFeature? = null

    val name: String? = null
    val description: String? = null
    val photoUrl: String? = null
    val webUrl: String? = null
    val phone: String? = null
    val added: String? = null
    private val validUntil: String? = null
    /**
     * The same enum type is used by MapObjectReport for the value being submitted.
     */
    private val acceptsCardPayment: AcceptsCardPayment? = null
    val inPlanning: Boolean? = null
    /**
     * Reassigning either vote list changes equals and hashCode, so an instance stored as a HashMap
     * key or HashSet element can no longer be found after the change.
     */
    var upvotes: List<ReadableUser>? = null
    var downvotes: List<ReadableUser>? = null

    val comments: List<CommentModel>? = null
    val markerUrl: String? = null

    // GeoJSON coordinates are ordered [longitude, latitude]
    val pointLocation: SimpleLocation?
        get() {
            // A missing feature yields null geometry, which then falls through to the null result
            // below.
            val geometry = if (geoJSONFeature == null) null else geoJSONFeature.geometry
            // Only a Point geometry gives a location; any other geometry type returns null. For
            // coordinates [13.4, 52.5] the constructor receives 52.5 first, then 13.4.
            return if (geometry is Point) {
                SimpleLocation(
                    geometry.coordinates[1].toDouble(),
                    geometry.coordinates[0].toDouble(),
                )
            } else {
                null
            }
        }

    enum class AcceptsCardPayment {
        YES,
        NO,
        UNKNOWN,
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MapObject) return false
        val mapObject = o
        // Each nullable field matches when both sides are null or both hold equal values; the
        // first mismatch returns false.
        if (if (id != null) id != mapObject.id else mapObject.id != null) return false
        if (if (readableUser != null) readableUser != mapObject.readableUser else mapObject.readableUser != null) return false
        if (if (layerId != null) layerId != mapObject.layerId else mapObject.layerId != null) return false
        if (if (geoJSONFeature != null) geoJSONFeature != mapObject.geoJSONFeature else mapObject.geoJSONFeature != null) return false
        if (if (name != null) name != mapObject.name else mapObject.name != null) return false
        if (if (description != null) description != mapObject.description else mapObject.description != null) return false
        if (if (photoUrl != null) photoUrl != mapObject.photoUrl else mapObject.photoUrl != null) return false
        if (if (webUrl != null) webUrl != mapObject.webUrl else mapObject.webUrl != null) return false
        if (if (phone != null) phone != mapObject.phone else mapObject.phone != null) return false
        if (if (added != null) added != mapObject.added else mapObject.added != null) return false
        if (if (validUntil != null) {
                validUntil != mapObject.validUntil
            } else {
                mapObject.validUntil != null
            }
        ) {
            return false
        }
        // The enum can be compared with != directly, since Kotlin's equality already treats two
        // nulls as equal.
        if (acceptsCardPayment != mapObject.acceptsCardPayment) return false
        if (if (inPlanning != null) inPlanning != mapObject.inPlanning else mapObject.inPlanning != null) return false
        if (if (upvotes != null) upvotes != mapObject.upvotes else mapObject.upvotes != null) return false
        if (if (downvotes != null) downvotes != mapObject.downvotes else mapObject.downvotes != null) return false
        if (if (comments != null) comments != mapObject.comments else mapObject.comments != null) return false
        // The last field returns the comparison itself, which is true only because every earlier
        // check passed.
        return if (markerUrl != null) markerUrl == mapObject.markerUrl else mapObject.markerUrl == null
    }

    override fun hashCode(): Int {
        // Folds each field in with the multiply-by-31 pattern, counting a null field as 0, so
        // objects equal under equals get equal hashes.
        var result = id?.hashCode() ?: 0
        result = 31 * result + if (readableUser != null) readableUser.hashCode() else 0
        result = 31 * result + if (layerId != null) layerId.hashCode() else 0
        result = 31 * result + if (geoJSONFeature != null) geoJSONFeature.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (description != null) description.hashCode() else 0
        result = 31 * result + if (photoUrl != null) photoUrl.hashCode() else 0
        result = 31 * result + if (webUrl != null) webUrl.hashCode() else 0
        result = 31 * result + if (phone != null) phone.hashCode() else 0
        result = 31 * result + if (added != null) added.hashCode() else 0
        result = 31 * result + if (validUntil != null) validUntil.hashCode() else 0
        result = 31 * result + if (acceptsCardPayment != null) acceptsCardPayment.hashCode() else 0
        result = 31 * result + if (inPlanning != null) inPlanning.hashCode() else 0
        result = 31 * result + if (upvotes != null) upvotes.hashCode() else 0
        result = 31 * result + if (downvotes != null) downvotes.hashCode() else 0
        result = 31 * result + if (comments != null) comments.hashCode() else 0
        result = 31 * result + if (markerUrl != null) markerUrl.hashCode() else 0
        return result
    }

    /**
     * Unlike Leaderboard's toString, string values are not quoted here.
     */
    override fun toString(): String {
        return "MapObject(" +
            "id=" + id +
            ", readableUser=" + readableUser +
            ", layerId=" + layerId +
            ", geoJSONFeature=" + geoJSONFeature +
            ", name=" + name +
            ", description=" + description +
            ", photoUrl=" + photoUrl +
            ", webUrl=" + webUrl +
            ", phone=" + phone +
            ", added=" + added +
            ", validUntil=" + validUntil +
            ", acceptsCardPayment=" + acceptsCardPayment +
            ", inPlanning=" + inPlanning +
            ", upvotes=" + upvotes +
            ", downvotes=" + downvotes +
            ", comments=" + comments +
            ", markerUrl=" + markerUrl +
            ')'
    }

    companion object {
        const val OBJECT_ID = "id"
        const val ANONYMOUS_REPORTER_ID = "anonymous"
    }
}
