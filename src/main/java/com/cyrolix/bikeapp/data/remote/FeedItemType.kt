/*
 * Three kinds of feed entry: posts, tracks and map objects.
 */
package com.cyrolix.bikeapp.data.remote

enum class FeedItemType {
    POST,
    TRACK,
    MAP_OBJECT;
}
