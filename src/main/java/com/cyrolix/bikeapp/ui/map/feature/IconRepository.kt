/*
 * Turns the marker URLs found in GeoJSON into bitmaps, keeping each icon as a file in the app
 * cache. extractIconsFromGeoJson collects the distinct markerUrl values. getBitmaps maps each URL
 * to a cache file, fetches missing ones through downloadIcon, which stores a square scaled PNG,
 * and then decodes the files. Both run on the IO dispatcher, and icons that fail are dropped
 * rather than thrown.
 */
package com.cyrolix.bikeapp.ui.map.feature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.geojson.DefaultFeature
import com.cyrolix.bikeapp.geojson.FeatureCollection
import com.cyrolix.bikeapp.preferences.VersionPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class IconRepository(
    private val context: Context,
    private val client: OkHttpClient,
    private val versionPreferences: VersionPreferences,
) {

    /**
     * Only features with an id or markerSymbol property count, and only string-valued markerUrl
     * entries are kept. The set step removes duplicates, so two stations that share one icon give
     * one URL.
     */
    suspend fun extractIconsFromGeoJson(geoJsonString: String): List<String> =
        withContext(Dispatchers.IO) {
            try {
                Json.decodeFromString(
                    FeatureCollection.serializer(DefaultFeature.serializer()),
                    geoJsonString,
                )
                    .features
                    .filter { feature ->
                        feature.properties.containsKey("id") ||
                            feature.properties.containsKey("markerSymbol")
                    }
                    .mapNotNull { (it.properties["markerUrl"] as? JsonPrimitive)?.contentOrNull }
                    .toSet()
                    .toList()
            } catch (e: SerializationException) {
                Timber.w(e)
                emptyList()
            }
        }

    suspend fun getBitmaps(imageUrls: Collection<String>): HashMap<String, Bitmap> =
        withContext(Dispatchers.IO) {
            val bitmaps = HashMap<String, Bitmap>(imageUrls.size)
            versionPreferences.preferences.getInt("icons-version", 1)
            for (url in imageUrls) {
                val file =
                    File(context.cacheDir, "marker--" + url.replace("http://", "").replace("https://", "").replace("/", "-"))
                Timber.v("load %s as file %s", url, file.path)
                // A cached file is reused as it is; only missing files are fetched.
                val download = !file.exists()

                if (download) {
                    Timber.d("file %s not yet downloaded", file.path)
                    // The raw download goes to a .tmp file; only the scaled PNG is written under
                    // the cache name.
                    val tmp = File(context.cacheDir, file.name + ".tmp")
                    try {
                        val invalid = downloadIcon(url, file, tmp)
                        if (invalid) {
                            // An undecodable icon is left out of the result; the finally block
                            // still deletes the temp file.
                            continue
                        }
                    } catch (e: Exception) {
                        // Other failures are only logged. The URL then appears in the result only
                        // if its cache file exists.
                        Timber.w(e)
                    } finally {
                        tmp.delete()
                    }
                }

                if (file.exists()) {
                    val bitmap = BitmapFactory.decodeFile(file.path)
                    // A file that BitmapFactory cannot decode yields null, and its URL is left
                    // out.
                    if (bitmap != null) {
                        Timber.v("bitmap successfully loaded from file %s (%d bytes)", file.path, file.length())
                        bitmaps[url] = bitmap
                    }
                }
            }
            Timber.v("bitmaps %s", bitmaps)
            bitmaps
        }

    /**
     * @return true in case of invalid icon (cant be decoded)
     */
    private fun downloadIcon(
        url: String,
        path: File,
        tmpPath: File,
    ): Boolean {
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use {
            tmpPath.sink().buffer().use { sink ->
                sink.writeAll(it.body!!.source())
            }
        }
        if (!tmpPath.exists()) {
            return false
        }
        Timber.v("downloaded %d bytes", tmpPath.length())
        val iconSizeInDp = 24
        val iconSizeInPx = ViewUtils.toPx(context, iconSizeInDp)

        // Scale bitmap
        val originalBitmap = BitmapFactory.decodeFile(tmpPath.path)
        if (originalBitmap == null) {
            Timber.i("Invalid bitmap file from url: %s", url)
            return true
        }
        // Scaling to iconSizeInPx on both sides does not keep the aspect ratio; filtering smooths
        // the result.
        val bitmap = Bitmap.createScaledBitmap(originalBitmap, iconSizeInPx, iconSizeInPx, true)
        FileOutputStream(path).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        return false
    }
}
