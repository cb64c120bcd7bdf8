package com.cyrolix.bikeapp.data.model.track

/**
 * The GeoJSON text of a track or its map-matched geometry; stored gzip-compressed as a BLOB.
 */
data class MapMatchedGeojson(val data: String)
