/*
 * Turns app locations into Mapbox GeoJSON shapes; Point.fromLngLat takes longitude first, so lon
 * is passed before lat.
 */
package com.cyrolix.bikeapp.converters

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.cyrolix.bikeapp.core.data.model.BaseLocation

fun List<BaseLocation>.toMapboxLineString(): LineString = LineString.fromLngLats(map { it.toMapboxPoint() })

fun BaseLocation.toMapboxPoint(): Point = Point.fromLngLat(lon, lat)
