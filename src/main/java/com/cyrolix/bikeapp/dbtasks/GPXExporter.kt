/*
 * Writes recorded tracks as a GPX 1.1 document into a new temporary file in the app cache
 * directory and returns a FileProvider content Uri for it. Each inner list becomes one trkseg
 * inside a single trk element. Points with onlineQuality below 2 are left out, and so are whole
 * segments with fewer than two such points. Numbers and times use Locale.ROOT and UTC, so the
 * output does not depend on device settings.
 */
package com.cyrolix.bikeapp.dbtasks

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.cyrolix.bikeapp.core.data.model.TimedLocation
import com.cyrolix.ucdublin.R
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale

class GPXExporter(context: Context) {
    /**
     * Keeps the application context so the exporter holds no reference to a shorter-lived
     * component.
     */
    private val context: Context = context.applicationContext

    @Throws(IOException::class)
    fun exportUri(tracks: List<List<TimedLocation>>): Uri {
        // createTempFile adds a unique part to the name, so each call makes a new file; nothing
        // here deletes it afterwards.
        val output = File.createTempFile("gpxtrack", ".gpx", context.cacheDir)
        // use closes the writer even when a write throws, so all content is flushed before the Uri
        // is made.
        output.bufferedWriter(StandardCharsets.UTF_8).use { writer ->
            val creator = context.getString(R.string.app_name) + " 9.10.0"
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n")
            writer.write(
                String.format(
                    "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\" creator=\"%s\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                        "xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">",
                    creator
                ) + "\n"
            )
            writer.write("<trk>\n")
            for (track in tracks) {
                // Segments with fewer than two good-quality points are skipped
                if (track.count { it.onlineQuality >= 2 } < 2) {
                    continue
                }
                writer.write("<trkseg>\n")
                for (location in track) {
                    val (lat, lon, time, elevation) = location
                    val onlineQuality = location.onlineQuality
                    // Same threshold as the segment check, so a kept segment always writes at
                    // least two points.
                    if (onlineQuality < 2) {
                        continue
                    }
                    // The elevation is truncated toward zero, so 12.9 becomes <ele>12</ele>; a
                    // null elevation leaves the tag out.
                    val elevationTag = if (elevation == null) "" else String.format(Locale.ROOT, "<ele>%d</ele>", elevation.toInt())
                    // Time is in epoch milliseconds, and the pattern drops sub-second parts, so
                    // 1500 gives 1970-01-01T00:00:01Z.
                    val dtForTrackPoint = UTC_FORMATTER.format(ZonedDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneOffset.UTC))
                    val timeTag = dtForTrackPoint
                    // Under Locale.ROOT, %f prints six decimals with a dot, so 53.35 becomes
                    // 53.350000; points are written without newlines between them.
                    val element: String = String.format(
                        Locale.ROOT, "<trkpt lat=\"%f\" lon=\"%f\">%s<time>%s</time></trkpt>",
                        lat, lon, elevationTag, timeTag
                    )
                    writer.write(element)
                }
                writer.write("</trkseg>\n")
            }
            writer.write("</trk>\n")
            writer.write("</gpx>\n")
        }
        // The authority must match a FileProvider declared for the app whose paths cover the cache
        // directory, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.cyrolix.ucdublin.files", output)
    }

    companion object {

        // UTC timestamps with a literal Z suffix
        private val UTC_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    }
}
