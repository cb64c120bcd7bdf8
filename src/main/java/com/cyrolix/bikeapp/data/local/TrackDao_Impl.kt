/*
 * Implements TrackDao over a Room database, turning each query or write into SQL on the header,
 * location, navigation, geojson, matched and fingerprint tables and mapping cursor rows back into
 * track model objects. Most writes go through adapters built once in init, each pairing fixed SQL
 * with a bind function, and run in a transaction that rolls back unless setTransactionSuccessful
 * is reached first. One-shot reads release their query in finally, while Flow and paging reads
 * keep it bound so Room can re-run it whenever a watched table changes. Public overrides taking a
 * bike type choose an unfiltered or a ByBikeType query.
 */
package com.cyrolix.bikeapp.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.paging.LimitOffsetDataSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyrolix.bikeapp.api.backend.BoundingBox
import com.cyrolix.bikeapp.api.backend.GamePoint
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.data.model.track.MapMatchedGeojson
import com.cyrolix.bikeapp.data.model.track.MapMatchedHeader
import com.cyrolix.bikeapp.data.model.track.TrackFingerprint
import com.cyrolix.bikeapp.data.model.track.TrackGeoJson
import com.cyrolix.bikeapp.data.model.track.TrackHeader
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.data.model.track.TrackNavigation
import com.cyrolix.bikeapp.location.TrackProgress
import com.cyrolix.bikeapp.location.similarity.PointBounds
import com.cyrolix.bikeapp.core.pointBounds
import com.cyrolix.bikeapp.pojos.FullRecord
import com.cyrolix.bikeapp.pojos.RidePeriodStatsData
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import java.time.Month
import java.time.Year
import java.util.Calendar
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json


/**
 * Takes the RoomDatabase in its constructor and builds every adapter in init before any method can
 * run; the suppressions silence warnings for the unchecked casts and deprecated APIs this class
 * uses.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  /**
   * The single database handle that every adapter, query and transaction in this class goes
   * through; Flow and paging sources also register their table observers on it, so writes must go
   * through the same instance for those observers to see them.
   */
  public val __db: RoomDatabase

  /**
   * Header insert with INSERT OR REPLACE: when a row clashes on a unique key such as id, SQLite
   * deletes the old row and writes the new one, so each of the 30 columns takes its value from the
   * entity passed in, not from the row it replaces.
   */
  public val __insertionAdapterOfTrackHeader: EntityInsertionAdapter<TrackHeader>

  /**
   * Same 30-column insert and the same bind order as the adapter above, but with INSERT OR IGNORE:
   * a clashing row stays untouched and the new entity is skipped without an error. Only the _1
   * suffix tells the two fields apart, so check the SQL before picking one.
   */
  public val __insertionAdapterOfTrackHeader_1: EntityInsertionAdapter<TrackHeader>

  /**
   * Location insert with INSERT OR REPLACE; insert(location) uses it to get the new row id back,
   * and insert(locations) uses it to write a whole list inside one transaction.
   */
  public val __insertionAdapterOfTrackLocation: EntityInsertionAdapter<TrackLocation>

  /**
   * Navigation insert with INSERT OR REPLACE, used by insert(navigation).
   */
  public val __insertionAdapterOfTrackNavigation: EntityInsertionAdapter<TrackNavigation>

  /**
   * Line-string insert into the geojson table with INSERT OR REPLACE, used by insert(geoJson).
   */
  public val __insertionAdapterOfTrackGeoJson: EntityInsertionAdapter<TrackGeoJson>

  /**
   * Insert into the matched table with INSERT OR REPLACE; its bind serialises surface and stress
   * to JSON text and the geojson to a blob.
   */
  public val __insertionAdapterOfMapMatchedHeader: EntityInsertionAdapter<MapMatchedHeader>

  /**
   * Fingerprint insert with INSERT OR REPLACE; its bind spreads each of the ten SimpleLocation
   * points over a _lat and a _lon column.
   */
  public val __insertionAdapterOfTrackFingerprint: EntityInsertionAdapter<TrackFingerprint>

  /**
   * Deletes header rows by local primary key; only the id of each TrackIdOnly is bound, and an id
   * with no row deletes nothing without an error.
   */
  public val __deletionAdapterOfTrackIdOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackIdOnly>

  /**
   * Deletes header rows by remoteAuthTrackId instead of local id. A TrackAuthIdOnly whose
   * remoteAuthTrackId is null binds NULL, and because NULL = NULL is not true in SQL, no row is
   * deleted for it.
   */
  public val __deletionAdapterOfTrackAuthIdOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackAuthIdOnly>

  /**
   * Updates only id, remoteAuthTrackId and remoteAnonTrackId of one header row; every other
   * column, such as status or the ride statistics, keeps its stored value.
   */
  public val __updateAdapterOfTrackRemoteIdsOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackRemoteIdsOnly>

  /**
   * Updates only the destination column of one header row, keyed by id.
   */
  public val __updateAdapterOfTrackDestinationOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackDestinationOnly>

  /**
   * Updates the columns name, description, feedback, imageUrls and bikeType of one header row and
   * nothing else.
   */
  public val __updateAdapterOfTrackFeedbackUpdateAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackFeedbackUpdate>

  /**
   * Updates only the status column of one header row, keyed by id.
   */
  public val __updateAdapterOfTrackStatusOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackStatusOnly>

  /**
   * Updates only the competitions set of one header row; the set is stored as text through
   * TrackTypeConverters.saveStringSet.
   */
  public val __updateAdapterOfTrackCompetitionsOnlyAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackCompetitionsOnly>

  /**
   * Updates ten header columns (duration, distance, both timestamps, trackHash, trackLabel,
   * maxSpeed, bikeType and status) in one statement keyed by id, so a reader sees either all of
   * them changed or none.
   */
  public val __updateAdapterOfTrackPostTripAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackPostTrip>

  /**
   * Builds every adapter once per DAO instance. Each adapter compiles its createQuery SQL and
   * calls bind once per entity; bind numbers its placeholders from 1 in the order the SQL lists
   * the columns, so a column added to one must be added at the same position in the other.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfTrackHeader = object : EntityInsertionAdapter<TrackHeader>(__db) {
      // The last value is nullif(?, 0): an entity whose id is 0 binds NULL, so SQLite assigns a
      // fresh rowid, while an id of, say, 42 is written as 42 and, with REPLACE, takes the place
      // of any existing row 42.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `header` (`status`,`origin`,`destination`,`duration`,`distance`,`startTimestamp`,`endTimestamp`,`remoteAnonTrackId`,`remoteAuthTrackId`,`trackHash`,`competitions`,`gamePoints`,`funFacts`,`elevationProfile`,`trackLabel`,`averageSpeed`,`maxSpeed`,`elevationGain`,`bikeType`,`name`,`description`,`feedback`,`staticImageUrl`,`imageUrls`,`processing`,`updatedAt`,`geojson`,`boundingBox`,`elevations`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackHeader) {
        // status is an Int widened to a long here; the readers take it back with getInt, and the
        // read queries compare it as an integer, for example status = 1.
        statement.bindLong(1, entity.status.toLong())
        // Nullable text columns all follow one pattern: null binds SQL NULL, anything else binds
        // the string. The readers test isNull before getString, so a null survives the round trip
        // instead of turning into empty text.
        if (entity.origin == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.origin)
        }
        if (entity.destination == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.destination)
        }
        // duration, startTimestamp and endTimestamp are non-null Longs and distance a non-null
        // Double, so these four bind directly with no null branch.
        statement.bindLong(4, entity.duration)
        statement.bindDouble(5, entity.distance)
        statement.bindLong(6, entity.startTimestamp)
        statement.bindLong(7, entity.endTimestamp)
        if (entity.remoteAnonTrackId == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.remoteAnonTrackId)
        }
        if (entity.remoteAuthTrackId == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.remoteAuthTrackId)
        }
        // trackHash is an Int stored as a long and read back with getInt.
        statement.bindLong(10, entity.trackHash.toLong())
        // Collection and enum columns are turned into text by TrackTypeConverters; a null result
        // from a converter is stored as NULL rather than as empty text, and the matching restore
        // functions receive null back.
        val _tmp: String? = TrackTypeConverters.saveStringSet(entity.competitions)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp)
        }
        val _tmp_1: String? = TrackTypeConverters.saveGamePointList(entity.gamePoints)
        if (_tmp_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_1)
        }
        val _tmp_2: String? = TrackTypeConverters.saveFunFactList(entity.funFacts)
        if (_tmp_2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmp_2)
        }
        val _tmp_3: String? = TrackTypeConverters.saveListOfIntLists(entity.elevationProfile)
        if (_tmp_3 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmp_3)
        }
        val _tmp_4: String? = TrackTypeConverters.saveTrackLabel(entity.trackLabel)
        if (_tmp_4 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_4)
        }
        // The Float speeds are widened to Double for binding; reading them back with getFloat
        // narrows the same value again, so the stored speed round-trips unchanged.
        if (entity.averageSpeed == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, entity.averageSpeed.toDouble())
        }
        if (entity.maxSpeed == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, entity.maxSpeed.toDouble())
        }
        // elevationGain is a nullable Int stored as a long and read back with getInt after an
        // isNull check.
        if (entity.elevationGain == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, entity.elevationGain.toLong())
        }
        val _tmp_5: String? = TrackTypeConverters.saveBikeType(entity.bikeType)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_5)
        }
        if (entity.name == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, entity.name)
        }
        if (entity.description == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, entity.description)
        }
        // feedback is stored by enum constant name through feedbackToString, the counterpart of
        // stringToUserFeedbackType used by the queries that read feedback back.
        if (entity.feedback == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, feedbackToString(entity.feedback))
        }
        if (entity.staticImageUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, entity.staticImageUrl)
        }
        val _tmp_6: String? = TrackTypeConverters.saveStringList(entity.imageUrls)
        if (_tmp_6 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_6)
        }
        // processing is stored as 1 or 0; the readers treat any non-zero value as true.
        statement.bindLong(25, if (entity.processing) 1L else 0L)
        statement.bindLong(26, entity.updatedAt)
        // geojson is the only blob column in header: saveMapMatchedData gives bytes, and a null
        // result binds NULL.
        val _tmp_7: ByteArray? = TrackTypeConverters.saveMapMatchedData(entity.geojson)
        if (_tmp_7 == null) {
          statement.bindNull(27)
        } else {
          statement.bindBlob(27, _tmp_7)
        }
        val _tmp_8: String? = TrackTypeConverters.saveBoundingBox(entity.boundingBox)
        if (_tmp_8 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmp_8)
        }
        if (entity.elevations == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, entity.elevations)
        }
        // id is bound last because the column list ends with it; together with nullif(?, 0), an id
        // of 0 means that SQLite chooses the id.
        statement.bindLong(30, entity.id)
      }
    }
    this.__insertionAdapterOfTrackHeader_1 = object : EntityInsertionAdapter<TrackHeader>(__db) {
      // The same SQL as the REPLACE adapter apart from OR IGNORE; the id still goes through
      // nullif(?, 0), so an id of 0 gets a new rowid, while a non-zero id that already exists
      // inserts nothing.
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `header` (`status`,`origin`,`destination`,`duration`,`distance`,`startTimestamp`,`endTimestamp`,`remoteAnonTrackId`,`remoteAuthTrackId`,`trackHash`,`competitions`,`gamePoints`,`funFacts`,`elevationProfile`,`trackLabel`,`averageSpeed`,`maxSpeed`,`elevationGain`,`bikeType`,`name`,`description`,`feedback`,`staticImageUrl`,`imageUrls`,`processing`,`updatedAt`,`geojson`,`boundingBox`,`elevations`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      // Binding is identical to the REPLACE adapter field by field; a change to the column list
      // has to be made in both adapters and in the header readers.
      public override fun bind(statement: SupportSQLiteStatement, entity: TrackHeader) {
        statement.bindLong(1, entity.status.toLong())
        if (entity.origin == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.origin)
        }
        if (entity.destination == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.destination)
        }
        statement.bindLong(4, entity.duration)
        statement.bindDouble(5, entity.distance)
        statement.bindLong(6, entity.startTimestamp)
        statement.bindLong(7, entity.endTimestamp)
        if (entity.remoteAnonTrackId == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.remoteAnonTrackId)
        }
        if (entity.remoteAuthTrackId == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.remoteAuthTrackId)
        }
        statement.bindLong(10, entity.trackHash.toLong())
        val _tmp: String? = TrackTypeConverters.saveStringSet(entity.competitions)
        if (_tmp == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp)
        }
        val _tmp_1: String? = TrackTypeConverters.saveGamePointList(entity.gamePoints)
        if (_tmp_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmp_1)
        }
        val _tmp_2: String? = TrackTypeConverters.saveFunFactList(entity.funFacts)
        if (_tmp_2 == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmp_2)
        }
        val _tmp_3: String? = TrackTypeConverters.saveListOfIntLists(entity.elevationProfile)
        if (_tmp_3 == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmp_3)
        }
        val _tmp_4: String? = TrackTypeConverters.saveTrackLabel(entity.trackLabel)
        if (_tmp_4 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_4)
        }
        if (entity.averageSpeed == null) {
          statement.bindNull(16)
        } else {
          statement.bindDouble(16, entity.averageSpeed.toDouble())
        }
        if (entity.maxSpeed == null) {
          statement.bindNull(17)
        } else {
          statement.bindDouble(17, entity.maxSpeed.toDouble())
        }
        if (entity.elevationGain == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, entity.elevationGain.toLong())
        }
        val _tmp_5: String? = TrackTypeConverters.saveBikeType(entity.bikeType)
        if (_tmp_5 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_5)
        }
        if (entity.name == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, entity.name)
        }
        if (entity.description == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, entity.description)
        }
        if (entity.feedback == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, feedbackToString(entity.feedback))
        }
        if (entity.staticImageUrl == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, entity.staticImageUrl)
        }
        val _tmp_6: String? = TrackTypeConverters.saveStringList(entity.imageUrls)
        if (_tmp_6 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_6)
        }
        statement.bindLong(25, if (entity.processing) 1L else 0L)
        statement.bindLong(26, entity.updatedAt)
        val _tmp_7: ByteArray? = TrackTypeConverters.saveMapMatchedData(entity.geojson)
        if (_tmp_7 == null) {
          statement.bindNull(27)
        } else {
          statement.bindBlob(27, _tmp_7)
        }
        val _tmp_8: String? = TrackTypeConverters.saveBoundingBox(entity.boundingBox)
        if (_tmp_8 == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmp_8)
        }
        if (entity.elevations == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, entity.elevations)
        }
        statement.bindLong(30, entity.id)
      }
    }
    this.__insertionAdapterOfTrackLocation = object : EntityInsertionAdapter<TrackLocation>(__db) {
      // Location rows carry headerId, so many rows can link to one header; id again uses nullif(?,
      // 0), so an id of 0 gets a fresh rowid from SQLite.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `location` (`headerId`,`timestamp`,`latitude`,`longitude`,`quality`,`segment`,`elevation`,`speed`,`bearing`,`accuracy`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackLocation) {
        // headerId, timestamp, the two coordinates, quality and segment are non-null and bound
        // directly.
        statement.bindLong(1, entity.headerId)
        statement.bindLong(2, entity.timestamp)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindLong(5, entity.quality.toLong())
        statement.bindLong(6, entity.segment.toLong())
        // The optional values elevation, speed, bearing and accuracy bind NULL when absent;
        // loadLocations reads them back with isNull checks, so they stay null instead of becoming
        // 0.
        if (entity.elevation == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.elevation.toLong())
        }
        if (entity.speed == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, entity.speed.toDouble())
        }
        if (entity.bearing == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, entity.bearing.toDouble())
        }
        if (entity.accuracy == null) {
          statement.bindNull(10)
        } else {
          statement.bindDouble(10, entity.accuracy.toDouble())
        }
        // id is bound last at placeholder 11, matching nullif(?, 0) at the end of the VALUES list.
        statement.bindLong(11, entity.id)
      }
    }
    this.__insertionAdapterOfTrackNavigation =
        object : EntityInsertionAdapter<TrackNavigation>(__db) {
      // Navigation rows link to a header by headerId; id uses nullif(?, 0) like the other tables,
      // so 0 asks SQLite for a new id.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `navigation` (`headerId`,`responseId`,`planId`,`timestamp`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackNavigation) {
        statement.bindLong(1, entity.headerId)
        if (entity.responseId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.responseId)
        }
        // planId is an optional Int stored as a long and read back with getInt after an isNull
        // check.
        if (entity.planId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.planId.toLong())
        }
        // timestamp orders the rows in loadNavigationHistory and picks the newest one in
        // queryLatestNavigation.
        statement.bindLong(4, entity.timestamp)
        statement.bindLong(5, entity.id)
      }
    }
    this.__insertionAdapterOfTrackGeoJson = object : EntityInsertionAdapter<TrackGeoJson>(__db) {
      // A geojson row holds line-string coordinates as text for one header; the queryGeoJsonList
      // methods return this column after joining header on headerId.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `geojson` (`headerId`,`lineStringCoordinates`,`id`) VALUES (?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackGeoJson) {
        statement.bindLong(1, entity.headerId)
        // A null lineStringCoordinates is stored as NULL and comes back as a null element in the
        // geojson list queries.
        if (entity.lineStringCoordinates == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.lineStringCoordinates)
        }
        statement.bindLong(3, entity.id)
      }
    }
    this.__insertionAdapterOfMapMatchedHeader = object : EntityInsertionAdapter<MapMatchedHeader>(__db) {
      // The matched row keeps its own id, linked to a header through headerId; as elsewhere, an id
      // of 0 becomes NULL and gets a new rowid.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `matched` (`headerId`,`geojson`,`surface`,`stress`,`distanceInMeters`,`boundingBox`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: MapMatchedHeader) {
        statement.bindLong(1, entity.headerId)
        // The geojson goes to bytes through saveMapMatchedData, the same converter the header row
        // uses for its own geojson column, and loadMapMatched reverses it with loadMapMatchedData.
        val _tmp: ByteArray? = TrackTypeConverters.saveMapMatchedData(entity.geojson)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindBlob(2, _tmp)
        }
        // surface is serialised with surfaceMapSerializer only when present; a null map stays NULL
        // and loadMapMatched gives null back for it.
        val _tmp_1: String? = entity.surface?.let { it -> Json.encodeToString(TrackTypeConverters.surfaceMapSerializer, it) }
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
        // stress is never stored as NULL: a null map is written as an empty JSON map.
        // loadMapMatched reads this column without an isNull check and decodes it, so a null
        // stress comes back as an empty map.
        val _tmp_2: String = Json.encodeToString(TrackTypeConverters.stressMapSerializer, entity.stress ?: emptyMap())
        statement.bindString(4, _tmp_2)
        // distanceInMeters is an optional Int stored as a long.
        if (entity.distanceInMeters == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, entity.distanceInMeters.toLong())
        }
        val _tmp_3: String? = TrackTypeConverters.saveBoundingBox(entity.boundingBox)
        if (_tmp_3 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_3)
        }
        statement.bindLong(7, entity.id)
      }
    }
    this.__insertionAdapterOfTrackFingerprint = object : EntityInsertionAdapter<TrackFingerprint>(__db) {
      // Unlike the other tables, id is the third column here, so nullif(?, 0) sits at placeholder
      // 3 and the ten points fill placeholders 4 to 23 as lat, lon pairs.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `fingerprint` (`headerId`,`distance`,`id`,`origin_lat`,`origin_lon`,`destination_lat`,`destination_lon`,`sample01_lat`,`sample01_lon`,`sample02_lat`,`sample02_lon`,`sample03_lat`,`sample03_lon`,`sample04_lat`,`sample04_lon`,`sample05_lat`,`sample05_lon`,`sample06_lat`,`sample06_lon`,`sample07_lat`,`sample07_lon`,`sample08_lat`,`sample08_lon`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackFingerprint) {
        statement.bindLong(1, entity.headerId)
        statement.bindDouble(2, entity.distance)
        statement.bindLong(3, entity.id)
        // Each point is split into a _lat and a _lon column; a null point writes NULL into both,
        // which is the exact case queryFingerprint maps back to a null point.
        val _tmp: SimpleLocation? = entity.origin
        if (_tmp != null) {
          statement.bindDouble(4, _tmp.lat)
          statement.bindDouble(5, _tmp.lon)
        } else {
          statement.bindNull(4)
          statement.bindNull(5)
        }
        val _tmp_1: SimpleLocation? = entity.destination
        if (_tmp_1 != null) {
          statement.bindDouble(6, _tmp_1.lat)
          statement.bindDouble(7, _tmp_1.lon)
        } else {
          statement.bindNull(6)
          statement.bindNull(7)
        }
        // The eight samples follow in order, sample01 at placeholders 8 and 9 through sample08 at
        // 22 and 23; querySimilarUnrolled compares the same columns pair by pair.
        val _tmp_2: SimpleLocation? = entity.sample01
        if (_tmp_2 != null) {
          statement.bindDouble(8, _tmp_2.lat)
          statement.bindDouble(9, _tmp_2.lon)
        } else {
          statement.bindNull(8)
          statement.bindNull(9)
        }
        val _tmp_3: SimpleLocation? = entity.sample02
        if (_tmp_3 != null) {
          statement.bindDouble(10, _tmp_3.lat)
          statement.bindDouble(11, _tmp_3.lon)
        } else {
          statement.bindNull(10)
          statement.bindNull(11)
        }
        val _tmp_4: SimpleLocation? = entity.sample03
        if (_tmp_4 != null) {
          statement.bindDouble(12, _tmp_4.lat)
          statement.bindDouble(13, _tmp_4.lon)
        } else {
          statement.bindNull(12)
          statement.bindNull(13)
        }
        val _tmp_5: SimpleLocation? = entity.sample04
        if (_tmp_5 != null) {
          statement.bindDouble(14, _tmp_5.lat)
          statement.bindDouble(15, _tmp_5.lon)
        } else {
          statement.bindNull(14)
          statement.bindNull(15)
        }
        val _tmp_6: SimpleLocation? = entity.sample05
        if (_tmp_6 != null) {
          statement.bindDouble(16, _tmp_6.lat)
          statement.bindDouble(17, _tmp_6.lon)
        } else {
          statement.bindNull(16)
          statement.bindNull(17)
        }
        val _tmp_7: SimpleLocation? = entity.sample06
        if (_tmp_7 != null) {
          statement.bindDouble(18, _tmp_7.lat)
          statement.bindDouble(19, _tmp_7.lon)
        } else {
          statement.bindNull(18)
          statement.bindNull(19)
        }
        val _tmp_8: SimpleLocation? = entity.sample07
        if (_tmp_8 != null) {
          statement.bindDouble(20, _tmp_8.lat)
          statement.bindDouble(21, _tmp_8.lon)
        } else {
          statement.bindNull(20)
          statement.bindNull(21)
        }
        val _tmp_9: SimpleLocation? = entity.sample08
        if (_tmp_9 != null) {
          statement.bindDouble(22, _tmp_9.lat)
          statement.bindDouble(23, _tmp_9.lon)
        } else {
          statement.bindNull(22)
          statement.bindNull(23)
        }
      }
    }
    this.__deletionAdapterOfTrackIdOnlyAsTrackHeader = object : EntityDeletionOrUpdateAdapter<TrackIdOnly>(__db) {
      // A DELETE keyed only by id; handle returns the number of rows removed, which is 0 when the
      // id is unknown.
      public override fun createQuery(): String = "DELETE FROM `header` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackIdOnly) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__deletionAdapterOfTrackAuthIdOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackAuthIdOnly>(__db) {
      // Deletes every header row whose remoteAuthTrackId equals the bound text, which can be more
      // than one row if several rows share the same remote id.
      public override fun createQuery(): String = "DELETE FROM `header` WHERE `remoteAuthTrackId` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackAuthIdOnly) {
        if (entity.remoteAuthTrackId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.remoteAuthTrackId)
        }
      }
    }
    AtomicBoolean(false)
    this.__updateAdapterOfTrackRemoteIdsOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackRemoteIdsOnly>(__db) {
      // SET id = ? WHERE id = ? binds the same id twice, so the primary key keeps its value and
      // only the two remote id columns change; OR ABORT ends the statement with an exception if a
      // constraint is broken.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`remoteAuthTrackId` = ?,`remoteAnonTrackId` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackRemoteIdsOnly) {
        statement.bindLong(1, entity.id)
        if (entity.remoteAuthTrackId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.remoteAuthTrackId)
        }
        if (entity.remoteAnonTrackId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.remoteAnonTrackId)
        }
        // The WHERE id takes the same value as placeholder 1, which is what keeps the row's key
        // unchanged.
        statement.bindLong(4, entity.id)
      }
    }
    AtomicBoolean(false)
    this.__updateAdapterOfTrackDestinationOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackDestinationOnly>(__db) {
      // Same id-twice pattern: only destination changes, and a null destination clears the column
      // to NULL.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`destination` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackDestinationOnly) {
        statement.bindLong(1, entity.id)
        if (entity.destination == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.destination)
        }
        statement.bindLong(3, entity.id)
      }
    }
    this.__updateAdapterOfTrackFeedbackUpdateAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackFeedbackUpdate>(__db) {
      // All five columns are written at once, so a null field in the TrackFeedbackUpdate clears
      // that column rather than leaving the stored value in place; read the row first with
      // queryFeedback to change a single field.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`name` = ?,`description` = ?,`feedback` = ?,`imageUrls` = ?,`bikeType` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackFeedbackUpdate) {
        statement.bindLong(1, entity.id)
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        if (entity.description == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.description)
        }
        val _tmpFeedback: UserFeedbackType? = entity.feedback
        if (_tmpFeedback == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, feedbackToString(_tmpFeedback))
        }
        // imageUrls and bikeType go through the same TrackTypeConverters as the full header
        // insert, so queryFeedback can read them back with the restore counterparts.
        val _tmp: String? = TrackTypeConverters.saveStringList(entity.imageUrls)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp)
        }
        val _tmp_1: String? = TrackTypeConverters.saveBikeType(entity.bikeType)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_1)
        }
        statement.bindLong(7, entity.id)
      }
    }
    AtomicBoolean(false)
    AtomicBoolean(false)
    this.__updateAdapterOfTrackStatusOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackStatusOnly>(__db) {
      // Changes status alone; the read queries filter on exact status values, such as status = 1,
      // so the value written here decides which of them see the row.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`status` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackStatusOnly) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.status.toLong())
        statement.bindLong(3, entity.id)
      }
    }
    this.__updateAdapterOfTrackCompetitionsOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackCompetitionsOnly>(__db) {
      // Only competitions changes; saveStringSet turns the set into text, and a null result clears
      // the column, which loadHeader then reads as an empty set.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`competitions` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackCompetitionsOnly) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = TrackTypeConverters.saveStringSet(entity.competitions)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.id)
      }
    }
    this.__updateAdapterOfTrackPostTripAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackPostTrip>(__db) {
      // One UPDATE over ten columns plus id twice gives 11 placeholders; bind fills them in the
      // order of the SET list and ends with id for the WHERE.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`duration` = ?,`distance` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`trackHash` = ?,`trackLabel` = ?,`maxSpeed` = ?,`bikeType` = ?,`status` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackPostTrip) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.duration)
        statement.bindDouble(3, entity.distance)
        statement.bindLong(4, entity.startTimestamp)
        statement.bindLong(5, entity.endTimestamp)
        statement.bindLong(6, entity.trackHash.toLong())
        val _tmp: String? = TrackTypeConverters.saveTrackLabel(entity.trackLabel)
        if (_tmp == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp)
        }
        if (entity.maxSpeed == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, entity.maxSpeed.toDouble())
        }
        val _tmp_1: String? = TrackTypeConverters.saveBikeType(entity.bikeType)
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_1)
        }
        // status is bound tenth, after bikeType, matching its place at the end of the SET list.
        statement.bindLong(10, entity.status.toLong())
        statement.bindLong(11, entity.id)
      }
    }
  }

  // Stores the feedback enum by its constant name.
  private fun feedbackToString(value: UserFeedbackType): String {
    return when (value) {
      UserFeedbackType.POSITIVE -> "POSITIVE"
      UserFeedbackType.NEUTRAL -> "NEUTRAL"
      UserFeedbackType.NEGATIVE -> "NEGATIVE"
      else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value)
    }
  }

  /**
   * Any text other than the three constant names throws IllegalArgumentException. A stored
   * feedback value must therefore match feedbackToString exactly, and renaming an enum
   * constant makes loadHeader throw for rows written under the old name.
   */
  private fun stringToUserFeedbackType(value: String?): UserFeedbackType? {
    if (value == null) {
      return null
    }
    return when (value) {
      "NEUTRAL" -> UserFeedbackType.NEUTRAL
      "POSITIVE" -> UserFeedbackType.POSITIVE
      "NEGATIVE" -> UserFeedbackType.NEGATIVE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + value)
    }
  }

  /**
   * Calls TrackDao's default createHeader directly; unlike createTrackProgress and
   * clearUploadedTracks, no withTransaction wraps it here.
   */
  public override suspend fun createHeader(headerId: Long, bikeType: ModeOfTransport?): Long {
    return super.createHeader(headerId, bikeType)
  }

  /**
   * Runs InsertTrackHeaderCallable1 with this DAO and the header through CoroutinesRoom.execute
   * with inTransaction set to true, so the callable runs on Room's transaction dispatcher and the
   * caller suspends until it returns the Long.
   */
  public override suspend fun insertHeaderTransaction(header: TrackHeader): Long =
      CoroutinesRoom.execute(__db, true, InsertTrackHeaderCallable1(this, header))

  /**
   * Same shape as insertHeaderTransaction but hands InsertTrackHeaderCallable to execute, so the
   * two entry points differ only in the callable they run.
   */
  public override suspend fun insertRecordHeaderTransaction(header: TrackHeader): Long =
      CoroutinesRoom.execute(__db, true, InsertTrackHeaderCallable(this, header))

  /**
   * Runs the interface default inside withTransaction, so every DAO call it makes joins one
   * transaction, and an exception from any of them rolls back the whole progress setup.
   */
  public override suspend fun createTrackProgress(headerId: Long, responseId: String?, planId: Int?): TrackProgress {
    return __db.withTransaction {
      super.createTrackProgress(headerId, responseId, planId)
    }
  }

  /**
   * Inserts a single location and returns its rowid; an id of 0 becomes NULL through nullif,
   * SQLite picks the next rowid, and that is the value the caller gets back.
   */
  public override suspend fun insert(location: TrackLocation): Long {
    return CoroutinesRoom.execute(
      __db,
      true,
      object : Callable<Long> {
        public override fun call(): Long {
          __db.beginTransaction()
          try {
            val _result: Long = `__insertionAdapterOfTrackLocation`.insertAndReturnId(location)
            // setTransactionSuccessful must run before endTransaction in finally, otherwise
            // endTransaction rolls the insert back; an exception skips it and so undoes the write.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            __db.endTransaction()
          }
        }
      }
    )
  }

  /**
   * Blocking delete that runs one DELETE per TrackIdOnly inside a single transaction, so either
   * every given id is removed or, on an exception, none is; ids with no row are skipped without an
   * error.
   */
  public override fun deleteByHeader(vararg ids: TrackIdOnly) {
    // Room's guard that throws if this blocking method is reached from within a suspending
    // transaction's coroutine context, before any transaction is begun here.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      `__deletionAdapterOfTrackIdOnlyAsTrackHeader`.handleMultiple(ids)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking delete by remoteAuthTrackId with all entries in one transaction; entries whose remote
   * id is null match no row.
   */
  public override fun deleteByAuthId(vararg ids: TrackAuthIdOnly) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      `__deletionAdapterOfTrackAuthIdOnlyAsTrackHeader`.handleMultiple(ids)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Pages TrackListHeader rows for the given ids, newest start first, limited to rows with status
   * 1. The id list is bound into the statement when this is called, so a different list needs a
   * new call.
   */
  public override fun listHeaders(headerIds: List<Long>): DataSource.Factory<Int, TrackListHeader> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT id, destination, distance, duration, startTimestamp, remoteAuthTrackId, gamePoints, trackLabel, name, averageSpeed FROM header WHERE status = 1 AND id IN (")
    val _inputSize: Int = headerIds.size
    // appendPlaceholders writes one ? per id separated by commas; for three ids the SQL ends with
    // id IN (?,?,?) ORDER BY startTimestamp DESC and the ids bind to placeholders 1, 2 and 3. An
    // empty list gives IN (), which SQLite accepts and which matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY startTimestamp DESC")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long? in headerIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindLong(_argIndex, _item)
      }
      _argIndex++
    }
    // Each create() returns a new LimitOffsetDataSource over the same bound statement; after a
    // change to header the current source is invalidated and the paging library asks the factory
    // for a new one.
    return object : DataSource.Factory<Int, com.cyrolix.bikeapp.data.local.TrackListHeader>() {
      public override fun create(): DataSource<Int, com.cyrolix.bikeapp.data.local.TrackListHeader> {
        // LimitOffsetDataSource runs the statement with a row limit and offset for each page; the
        // arguments say it does not run in a transaction, registers its observer on the header
        // table right away, and watches only that table.
        return object : LimitOffsetDataSource<com.cyrolix.bikeapp.data.local.TrackListHeader>(
          __db,
          _statement,
          false,
          true,
          "header"
        ) {
          protected override fun convertRows(cursor: Cursor): List<com.cyrolix.bikeapp.data.local.TrackListHeader> {
            // Columns are looked up by name, so the order in the SELECT does not have
            // to follow the TrackListHeader constructor, which takes distance before
            // duration.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
            val _cursorIndexOfDestination: Int = getColumnIndexOrThrow(cursor, "destination")
            val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(cursor, "duration")
            val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(cursor, "startTimestamp")
            val _cursorIndexOfRemoteAuthTrackId: Int =
              getColumnIndexOrThrow(cursor, "remoteAuthTrackId")
            val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(cursor, "gamePoints")
            val _cursorIndexOfTrackLabel: Int = getColumnIndexOrThrow(cursor, "trackLabel")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
            val _cursorIndexOfAverageSpeed: Int = getColumnIndexOrThrow(cursor, "averageSpeed")
            // Presized from the cursor's row count, which for one paged load is at most the
            // requested page.
            val _result: MutableList<com.cyrolix.bikeapp.data.local.TrackListHeader> =
              ArrayList<com.cyrolix.bikeapp.data.local.TrackListHeader>(cursor.getCount())
            while (cursor.moveToNext()) {
              // restoreTrackLabel's result is asserted non-null, so a row whose trackLabel
              // restores to null makes the page load throw NullPointerException.
              val _item_1: com.cyrolix.bikeapp.data.local.TrackListHeader =
                com.cyrolix.bikeapp.data.local.TrackListHeader(
                  cursor.getLong(_cursorIndexOfId),
                  if (cursor.isNull(_cursorIndexOfDestination)) null else cursor.getString(
                    _cursorIndexOfDestination
                  ),
                  cursor.getDouble(_cursorIndexOfDistance),
                  cursor.getLong(_cursorIndexOfDuration),
                  cursor.getLong(_cursorIndexOfStartTimestamp),
                  if (cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) null else cursor.getString(
                    _cursorIndexOfRemoteAuthTrackId
                  ),
                  TrackTypeConverters.restoreGamePointList(
                    if (cursor.isNull(_cursorIndexOfGamePoints)) null else cursor.getString(
                      _cursorIndexOfGamePoints
                    )
                  ),
                  TrackTypeConverters.restoreTrackLabel(
                    if (cursor.isNull(_cursorIndexOfTrackLabel)) null else cursor.getString(
                      _cursorIndexOfTrackLabel
                    )
                  )!!,
                  if (cursor.isNull(_cursorIndexOfName)) null else cursor.getString(_cursorIndexOfName),
                  if (cursor.isNull(_cursorIndexOfAverageSpeed)) null else cursor.getFloat(_cursorIndexOfAverageSpeed)
                )
              _result.add(_item_1)
            }
            return _result
          }
        }
      }
    }
  }

  /**
   * Emits the header with this id, or null when no such row exists, and emits again after every
   * change to the header table, including changes to other rows, since Room tracks changes per
   * table.
   */
  public override fun loadHeader(headerId: Long): Flow<TrackHeader?> {
    val _sql: String = "SELECT * FROM header WHERE id = ?"
    // The query is acquired and bound once here and reused by every re-run of the flow's callable.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    // createFlow watches the header table and calls the callable below off the caller's thread,
    // once for the first value and again after each invalidation.
    return CoroutinesRoom.createFlow(
      __db,
      false,
      arrayOf<String>("header"),
      object : Callable<TrackHeader?> {
        // release() returns the query to RoomSQLiteQuery's shared pool for reuse by later acquire
        // calls; this finalize is the only place this flow gives it back.
        protected fun finalize() {
          `_statement`.release()
        }

        public override fun call(): TrackHeader? {
          // query with maybeCopy false and no cancellation signal returns a plain cursor, which is
          // closed in finally whether mapping succeeds or throws.
          val _cursor: Cursor = query(__db, `_statement`, false, null)
          try {
            // Columns are found by name in the SELECT * result, so the table's column order does
            // not matter, but a missing column throws IllegalArgumentException.
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfOrigin: Int = getColumnIndexOrThrow(_cursor, "origin")
            val _cursorIndexOfDestination: Int = getColumnIndexOrThrow(_cursor, "destination")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
            val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
            val _cursorIndexOfEndTimestamp: Int = getColumnIndexOrThrow(_cursor, "endTimestamp")
            val _cursorIndexOfRemoteAnonTrackId: Int = getColumnIndexOrThrow(_cursor, "remoteAnonTrackId")
            val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor, "remoteAuthTrackId")
            val _cursorIndexOfTrackHash: Int = getColumnIndexOrThrow(_cursor, "trackHash")
            val _cursorIndexOfCompetitions: Int = getColumnIndexOrThrow(_cursor, "competitions")
            val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
            val _cursorIndexOfFunFacts: Int = getColumnIndexOrThrow(_cursor, "funFacts")
            val _cursorIndexOfElevationProfile: Int = getColumnIndexOrThrow(_cursor, "elevationProfile")
            val _cursorIndexOfTrackLabel: Int = getColumnIndexOrThrow(_cursor, "trackLabel")
            val _cursorIndexOfAverageSpeed: Int = getColumnIndexOrThrow(_cursor, "averageSpeed")
            val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
            val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
            val _cursorIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfFeedback: Int = getColumnIndexOrThrow(_cursor, "feedback")
            val _cursorIndexOfStaticImageUrl: Int = getColumnIndexOrThrow(_cursor, "staticImageUrl")
            val _cursorIndexOfImageUrls: Int = getColumnIndexOrThrow(_cursor, "imageUrls")
            val _cursorIndexOfProcessing: Int = getColumnIndexOrThrow(_cursor, "processing")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfGeojson: Int = getColumnIndexOrThrow(_cursor, "geojson")
            val _cursorIndexOfBoundingBox: Int = getColumnIndexOrThrow(_cursor, "boundingBox")
            val _cursorIndexOfElevations: Int = getColumnIndexOrThrow(_cursor, "elevations")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _result: TrackHeader?
            if (_cursor.moveToFirst()) {
              val _tmpStatus: Int = _cursor.getInt(_cursorIndexOfStatus)
              val _tmpOrigin: String? = if (_cursor.isNull(_cursorIndexOfOrigin)) null
                else _cursor.getString(_cursorIndexOfOrigin)
              val _tmpDestination: String? = if (_cursor.isNull(_cursorIndexOfDestination)) null
                else _cursor.getString(_cursorIndexOfDestination)
              val _tmpDuration: Long = _cursor.getLong(_cursorIndexOfDuration)
              val _tmpDistance: Double = _cursor.getDouble(_cursorIndexOfDistance)
              val _tmpStartTimestamp: Long = _cursor.getLong(_cursorIndexOfStartTimestamp)
              val _tmpEndTimestamp: Long = _cursor.getLong(_cursorIndexOfEndTimestamp)
              val _tmpRemoteAnonTrackId: String? = if (_cursor.isNull(_cursorIndexOfRemoteAnonTrackId)) null
                else _cursor.getString(_cursorIndexOfRemoteAnonTrackId)
              val _tmpRemoteAuthTrackId: String? = if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) null
                else _cursor.getString(_cursorIndexOfRemoteAuthTrackId)
              val _tmpTrackHash: Int = _cursor.getInt(_cursorIndexOfTrackHash)
              val _tmp: String? = if (_cursor.isNull(_cursorIndexOfCompetitions)) null
                else _cursor.getString(_cursorIndexOfCompetitions)
              var _tmpCompetitions: Set<String>
              // A NULL competitions column, or a converter result of null, becomes an empty set,
              // so TrackHeader gets a non-null set in every case.
              _tmpCompetitions = TrackTypeConverters.restoreStringSet(_tmp) ?: emptySet()
              val _tmp_1: String? = if (_cursor.isNull(_cursorIndexOfGamePoints)) null
                else _cursor.getString(_cursorIndexOfGamePoints)
              var _tmpGamePoints: List<GamePoint>?
              _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp_1)
              val _tmp_2: String? = if (_cursor.isNull(_cursorIndexOfFunFacts)) null
                else _cursor.getString(_cursorIndexOfFunFacts)
              // funFacts and elevationProfile are decoded straight from JSON with their
              // serializers; text that does not fit them throws SerializationException, which
              // reaches the flow's collector.
              val _tmpFunFacts = if (_tmp_2 == null) null
                else Json.Default.decodeFromString(
                  TrackTypeConverters.funFactListSerializer,
                  _tmp_2
                )
              val _tmp_3: String? = if (_cursor.isNull(_cursorIndexOfElevationProfile)) null
                else _cursor.getString(_cursorIndexOfElevationProfile)
              val _tmpElevationProfile = if (_tmp_3 == null) null
                else Json.Default.decodeFromString(
                  TrackTypeConverters.elevationProfileSerializer,
                  _tmp_3
                )
              val _tmp_4: String? = if (_cursor.isNull(_cursorIndexOfTrackLabel)) null
                else _cursor.getString(_cursorIndexOfTrackLabel)
              // trackLabel is asserted non-null after restoring, so a row whose label restores to
              // null throws NullPointerException instead of emitting.
              val _tmpTrackLabel: TrackLabel = TrackTypeConverters.restoreTrackLabel(_tmp_4)!!
              val _tmpAverageSpeed: Float? = if (_cursor.isNull(_cursorIndexOfAverageSpeed)) null
                else _cursor.getFloat(_cursorIndexOfAverageSpeed)
              val _tmpMaxSpeed: Float? = if (_cursor.isNull(_cursorIndexOfMaxSpeed)) null
                else _cursor.getFloat(_cursorIndexOfMaxSpeed)
              val _tmpElevationGain: Int? = if (_cursor.isNull(_cursorIndexOfElevationGain)) null
                else _cursor.getInt(_cursorIndexOfElevationGain)
              val _tmp_5: String? = if (_cursor.isNull(_cursorIndexOfBikeType)) null
                else _cursor.getString(_cursorIndexOfBikeType)
              val _tmpBikeType: ModeOfTransport? = TrackTypeConverters.restoreBikeType(_tmp_5)
              val _tmpName: String? = if (_cursor.isNull(_cursorIndexOfName)) null
                else _cursor.getString(_cursorIndexOfName)
              val _tmpDescription: String? = if (_cursor.isNull(_cursorIndexOfDescription)) null
                else _cursor.getString(_cursorIndexOfDescription)
              // A feedback text other than the three constant names makes stringToUserFeedbackType
              // throw IllegalArgumentException, which ends this flow with that error.
              val _tmp_6: String? = _cursor.getString(_cursorIndexOfFeedback)
              val _tmpFeedback: UserFeedbackType? = stringToUserFeedbackType(_tmp_6)
              val _tmpStaticImageUrl: String? = if (_cursor.isNull(_cursorIndexOfStaticImageUrl)) null
                else _cursor.getString(_cursorIndexOfStaticImageUrl)
              val _tmp_7: String? = if (_cursor.isNull(_cursorIndexOfImageUrls)) null
                else _cursor.getString(_cursorIndexOfImageUrls)
              var _tmpImageUrls: List<String>?
              _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp_7)
              // Any non-zero integer in processing reads as true, matching the 1 or 0 written on
              // insert.
              val _tmpProcessing: Boolean = _cursor.getInt(_cursorIndexOfProcessing) != 0
              val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
              val _tmp_8: ByteArray? = if (_cursor.isNull(_cursorIndexOfGeojson)) null
                else _cursor.getBlob(_cursorIndexOfGeojson)
              // The geojson blob goes back through loadMapMatchedData, the counterpart of
              // saveMapMatchedData used when binding.
              val _tmpGeojson: MapMatchedGeojson? = TrackTypeConverters.loadMapMatchedData(_tmp_8)
              val _tmp_9: String? = if (_cursor.isNull(_cursorIndexOfBoundingBox)) null
                else _cursor.getString(_cursorIndexOfBoundingBox)
              val _tmpBoundingBox: BoundingBox? = TrackTypeConverters.loadBoundingBox(_tmp_9)
              val _tmpElevations: String? = if (_cursor.isNull(_cursorIndexOfElevations)) null
                else _cursor.getString(_cursorIndexOfElevations)
              val _item: TrackHeader =
                TrackHeader(
                  _tmpStatus,
                  _tmpOrigin,
                  _tmpDestination,
                  _tmpDuration,
                  _tmpDistance,
                  _tmpStartTimestamp,
                  _tmpEndTimestamp,
                  _tmpRemoteAnonTrackId,
                  _tmpRemoteAuthTrackId,
                  _tmpTrackHash,
                  _tmpCompetitions,
                  _tmpGamePoints,
                  _tmpFunFacts,
                  _tmpElevationProfile,
                  _tmpTrackLabel,
                  _tmpAverageSpeed,
                  _tmpMaxSpeed,
                  _tmpElevationGain,
                  _tmpBikeType,
                  _tmpName,
                  _tmpDescription,
                  _tmpFeedback,
                  _tmpStaticImageUrl,
                  _tmpImageUrls,
                  _tmpProcessing,
                  _tmpUpdatedAt,
                  _tmpGeojson,
                  _tmpBoundingBox,
                  _tmpElevations
                )
              // id is not a constructor argument, so it is assigned after construction; the
              // returned header carries the stored id only because of this line.
              _item.id = _cursor.getLong(_cursorIndexOfId)
              _result = _item
            } else {
              _result = null
            }
            return _result
          } finally {
            _cursor.close()
          }
        }
      }
    )
  }

  /**
   * Wraps TrackDao's default clearUploadedTracks in withTransaction, so all of its steps commit
   * together or roll back together.
   */
  public override suspend fun clearUploadedTracks() {
    __db.withTransaction {
      super.clearUploadedTracks()
    }
  }

  public override suspend fun getUsedModesOfTransport(): List<ModeOfTransport> {
    // DISTINCT returns each stored bikeType once; a NULL bikeType restores to null and is
    // skipped. There is no ORDER BY, so the order of the list is not fixed.
    val _sql: String = "SELECT DISTINCT bikeType FROM header"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The CancellationSignal lets Room cancel the running SQLite query when the calling coroutine
    // is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
      __db,
      false,
      _cancellationSignal,
      object : Callable<MutableList<ModeOfTransport>> {
        public override fun call(): MutableList<ModeOfTransport> {
          val _cursor: Cursor = query(__db, _statement, false, null)
          try {
            // The list may end up shorter than the row count, because bike types that restore to
            // null are not added.
            val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: ModeOfTransport?
              val _tmp: String? = if (_cursor.isNull(0)) null else _cursor.getString(0)
              _item = TrackTypeConverters.restoreBikeType(_tmp)
              _item?.let { _result.add(it) }
            }
            return _result
          } finally {
            _cursor.close()
            // Unlike the flow queries, this one-shot query gives its statement back to the pool as
            // soon as the cursor is closed.
            _statement.release()
          }
        }
      }
    )
  }

  // Epoch millis of the first day of the given month in the default time zone.
  fun getDateOfMonth(year: Year, month: Month): Long {
    // Calendar.getInstance starts from the current time in the default time zone.
    val calendar: Calendar = Calendar.getInstance()
    // java.time months count 1 to 12 and Calendar months 0 to 11, hence the minus one: Month.JUNE
    // has value 6 and becomes 5. Only year, month and day are set, so hour, minute, second and
    // millisecond keep the current clock's values, and the result is an instant on the first day
    // of the month.
    calendar.set(year.getValue(), month.getValue() - 1, 1)
    return calendar.getTimeInMillis()
  }

  /**
   * One-shot version of loadHeader: the same SELECT and column mapping, run once through execute,
   * returning null when no row has this id.
   */
  public override suspend fun loadHeaderSuspend(headerId: Long): TrackHeader? {
    val _sql: String = "SELECT * FROM header WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // execute with inTransaction false runs the callable on Room's query dispatcher and suspends
    // until it returns or the signal cancels it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<TrackHeader?> {
      public override fun call(): TrackHeader? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfOrigin: Int = getColumnIndexOrThrow(_cursor, "origin")
          val _columnIndexOfDestination: Int = getColumnIndexOrThrow(_cursor, "destination")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _columnIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _columnIndexOfEndTimestamp: Int = getColumnIndexOrThrow(_cursor, "endTimestamp")
          val _columnIndexOfRemoteAnonTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAnonTrackId")
          val _columnIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAuthTrackId")
          val _columnIndexOfTrackHash: Int = getColumnIndexOrThrow(_cursor, "trackHash")
          val _columnIndexOfCompetitions: Int = getColumnIndexOrThrow(_cursor, "competitions")
          val _columnIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _columnIndexOfFunFacts: Int = getColumnIndexOrThrow(_cursor, "funFacts")
          val _columnIndexOfElevationProfile: Int = getColumnIndexOrThrow(_cursor,
              "elevationProfile")
          val _columnIndexOfTrackLabel: Int = getColumnIndexOrThrow(_cursor, "trackLabel")
          val _columnIndexOfAverageSpeed: Int = getColumnIndexOrThrow(_cursor, "averageSpeed")
          val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _columnIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _columnIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _columnIndexOfFeedback: Int = getColumnIndexOrThrow(_cursor, "feedback")
          val _columnIndexOfStaticImageUrl: Int = getColumnIndexOrThrow(_cursor, "staticImageUrl")
          val _columnIndexOfImageUrls: Int = getColumnIndexOrThrow(_cursor, "imageUrls")
          val _columnIndexOfProcessing: Int = getColumnIndexOrThrow(_cursor, "processing")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _columnIndexOfGeojson: Int = getColumnIndexOrThrow(_cursor, "geojson")
          val _columnIndexOfBoundingBox: Int = getColumnIndexOrThrow(_cursor, "boundingBox")
          val _columnIndexOfElevations: Int = getColumnIndexOrThrow(_cursor, "elevations")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: TrackHeader?
          if (_cursor.moveToFirst()) {
            val _tmpStatus: Int
            _tmpStatus = _cursor.getInt(_columnIndexOfStatus)
            val _tmpOrigin: String?
            if (_cursor.isNull(_columnIndexOfOrigin)) {
              _tmpOrigin = null
            } else {
              _tmpOrigin = _cursor.getString(_columnIndexOfOrigin)
            }
            val _tmpDestination: String?
            if (_cursor.isNull(_columnIndexOfDestination)) {
              _tmpDestination = null
            } else {
              _tmpDestination = _cursor.getString(_columnIndexOfDestination)
            }
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_columnIndexOfDistance)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_columnIndexOfStartTimestamp)
            val _tmpEndTimestamp: Long
            _tmpEndTimestamp = _cursor.getLong(_columnIndexOfEndTimestamp)
            val _tmpRemoteAnonTrackId: String?
            if (_cursor.isNull(_columnIndexOfRemoteAnonTrackId)) {
              _tmpRemoteAnonTrackId = null
            } else {
              _tmpRemoteAnonTrackId = _cursor.getString(_columnIndexOfRemoteAnonTrackId)
            }
            val _tmpRemoteAuthTrackId: String?
            if (_cursor.isNull(_columnIndexOfRemoteAuthTrackId)) {
              _tmpRemoteAuthTrackId = null
            } else {
              _tmpRemoteAuthTrackId = _cursor.getString(_columnIndexOfRemoteAuthTrackId)
            }
            val _tmpTrackHash: Int
            _tmpTrackHash = _cursor.getInt(_columnIndexOfTrackHash)
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfCompetitions)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfCompetitions)
            }
            val _tmpCompetitions: Set<String>
            _tmpCompetitions = TrackTypeConverters.restoreStringSet(_tmp) ?: emptySet()
            val _tmpGamePoints: List<GamePoint>?
            val _tmp_1: String?
            if (_cursor.isNull(_columnIndexOfGamePoints)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_columnIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp_1)
            val _tmp_2: String?
            if (_cursor.isNull(_columnIndexOfFunFacts)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_columnIndexOfFunFacts)
            }
            val _tmp_3: String? = _tmp_2
            // Malformed funFacts or elevationProfile JSON throws SerializationException out of
            // this suspend call instead of returning a header.
            val _tmpFunFacts = if (_tmp_3 == null) null else Json.decodeFromString(TrackTypeConverters.funFactListSerializer, _tmp_3)
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfElevationProfile)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfElevationProfile)
            }
            val _tmp_5: String? = _tmp_4
            val _tmpElevationProfile = if (_tmp_5 == null) null else Json.decodeFromString(TrackTypeConverters.elevationProfileSerializer, _tmp_5)
            val _tmpTrackLabel: TrackLabel
            val _tmp_6: String?
            if (_cursor.isNull(_columnIndexOfTrackLabel)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_columnIndexOfTrackLabel)
            }
            _tmpTrackLabel = TrackTypeConverters.restoreTrackLabel(_tmp_6)!!
            val _tmpAverageSpeed: Float?
            if (_cursor.isNull(_columnIndexOfAverageSpeed)) {
              _tmpAverageSpeed = null
            } else {
              _tmpAverageSpeed = _cursor.getFloat(_columnIndexOfAverageSpeed)
            }
            val _tmpMaxSpeed: Float?
            if (_cursor.isNull(_columnIndexOfMaxSpeed)) {
              _tmpMaxSpeed = null
            } else {
              _tmpMaxSpeed = _cursor.getFloat(_columnIndexOfMaxSpeed)
            }
            val _tmpElevationGain: Int?
            if (_cursor.isNull(_columnIndexOfElevationGain)) {
              _tmpElevationGain = null
            } else {
              _tmpElevationGain = _cursor.getInt(_columnIndexOfElevationGain)
            }
            val _tmpBikeType: ModeOfTransport?
            val _tmp_7: String?
            if (_cursor.isNull(_columnIndexOfBikeType)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getString(_columnIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp_7)
            val _tmpName: String?
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_columnIndexOfDescription)
            }
            val _tmpFeedback: UserFeedbackType?
            val _tmp_8: String?
            // Unlike the nullable columns, feedback is read with no isNull check. The stored
            // string goes unchanged to stringToUserFeedbackType, which maps NULL to null.
            _tmp_8 = _cursor.getString(_columnIndexOfFeedback)
            _tmpFeedback = this@TrackDao_Impl.stringToUserFeedbackType(_tmp_8)
            val _tmpStaticImageUrl: String?
            if (_cursor.isNull(_columnIndexOfStaticImageUrl)) {
              _tmpStaticImageUrl = null
            } else {
              _tmpStaticImageUrl = _cursor.getString(_columnIndexOfStaticImageUrl)
            }
            val _tmpImageUrls: List<String>?
            val _tmp_9: String?
            if (_cursor.isNull(_columnIndexOfImageUrls)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getString(_columnIndexOfImageUrls)
            }
            _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp_9)
            val _tmpProcessing: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_columnIndexOfProcessing)
            _tmpProcessing = _tmp_10 != 0
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt)
            val _tmpGeojson: MapMatchedGeojson?
            val _tmp_11: ByteArray?
            if (_cursor.isNull(_columnIndexOfGeojson)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getBlob(_columnIndexOfGeojson)
            }
            _tmpGeojson = TrackTypeConverters.loadMapMatchedData(_tmp_11)
            val _tmpBoundingBox: BoundingBox?
            val _tmp_12: String?
            if (_cursor.isNull(_columnIndexOfBoundingBox)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getString(_columnIndexOfBoundingBox)
            }
            _tmpBoundingBox = TrackTypeConverters.loadBoundingBox(_tmp_12)
            val _tmpElevations: String?
            if (_cursor.isNull(_columnIndexOfElevations)) {
              _tmpElevations = null
            } else {
              _tmpElevations = _cursor.getString(_columnIndexOfElevations)
            }
            // The 29 constructor arguments follow the header column order with id left out; id is
            // set on the next line.
            _result = TrackHeader(_tmpStatus,_tmpOrigin,_tmpDestination,_tmpDuration,_tmpDistance,_tmpStartTimestamp,_tmpEndTimestamp,_tmpRemoteAnonTrackId,_tmpRemoteAuthTrackId,_tmpTrackHash,_tmpCompetitions,_tmpGamePoints,_tmpFunFacts,_tmpElevationProfile,_tmpTrackLabel,_tmpAverageSpeed,_tmpMaxSpeed,_tmpElevationGain,_tmpBikeType,_tmpName,_tmpDescription,_tmpFeedback,_tmpStaticImageUrl,_tmpImageUrls,_tmpProcessing,_tmpUpdatedAt,_tmpGeojson,_tmpBoundingBox,_tmpElevations)
            _result.id = _cursor.getLong(_columnIndexOfId)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed and the query released on every path, including a throw from a
          // converter, so the pooled statement goes back each time.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every location of a header in ascending id order, which need not be timestamp order;
   * an unknown headerId gives an empty list.
   */
  public override suspend fun loadLocations(headerId: Long): List<TrackLocation> {
    val _sql: String = "SELECT * FROM location WHERE headerId = ? ORDER BY id ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TrackLocation>> {
      public override fun call(): List<TrackLocation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _columnIndexOfQuality: Int = getColumnIndexOrThrow(_cursor, "quality")
          val _columnIndexOfSegment: Int = getColumnIndexOrThrow(_cursor, "segment")
          val _columnIndexOfElevation: Int = getColumnIndexOrThrow(_cursor, "elevation")
          val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _columnIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<TrackLocation> = ArrayList<TrackLocation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackLocation
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_columnIndexOfHeaderId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_columnIndexOfLongitude)
            val _tmpQuality: Int
            _tmpQuality = _cursor.getInt(_columnIndexOfQuality)
            val _tmpSegment: Int
            _tmpSegment = _cursor.getInt(_columnIndexOfSegment)
            // elevation, speed, bearing and accuracy are checked with isNull first, so absent
            // values come back as null.
            val _tmpElevation: Int?
            if (_cursor.isNull(_columnIndexOfElevation)) {
              _tmpElevation = null
            } else {
              _tmpElevation = _cursor.getInt(_columnIndexOfElevation)
            }
            val _tmpSpeed: Float?
            if (_cursor.isNull(_columnIndexOfSpeed)) {
              _tmpSpeed = null
            } else {
              _tmpSpeed = _cursor.getFloat(_columnIndexOfSpeed)
            }
            val _tmpBearing: Float?
            if (_cursor.isNull(_columnIndexOfBearing)) {
              _tmpBearing = null
            } else {
              _tmpBearing = _cursor.getFloat(_columnIndexOfBearing)
            }
            val _tmpAccuracy: Float?
            if (_cursor.isNull(_columnIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getFloat(_columnIndexOfAccuracy)
            }
            // TrackLocation takes ten values; id is set afterwards, the same way as for headers.
            _item = TrackLocation(_tmpHeaderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpQuality,_tmpSegment,_tmpElevation,_tmpSpeed,_tmpBearing,_tmpAccuracy)
            _item.id = _cursor.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Loads the matched row for a header, or null if none exists; with no ORDER BY, a header with
   * more than one matched row returns whichever row SQLite reads first.
   */
  public override suspend fun loadMapMatched(headerId: Long): MapMatchedHeader? {
    val _sql: String = "SELECT * FROM matched WHERE headerId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MapMatchedHeader?> {
      public override fun call(): MapMatchedHeader? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _columnIndexOfGeojson: Int = getColumnIndexOrThrow(_cursor, "geojson")
          val _columnIndexOfSurface: Int = getColumnIndexOrThrow(_cursor, "surface")
          val _columnIndexOfStress: Int = getColumnIndexOrThrow(_cursor, "stress")
          val _columnIndexOfDistanceInMeters: Int = getColumnIndexOrThrow(_cursor, "distanceInMeters")
          val _columnIndexOfBoundingBox: Int = getColumnIndexOrThrow(_cursor, "boundingBox")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MapMatchedHeader?
          if (_cursor.moveToFirst()) {
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_columnIndexOfHeaderId)
            val _tmpGeojson: MapMatchedGeojson?
            val _tmp: ByteArray?
            if (_cursor.isNull(_columnIndexOfGeojson)) {
              _tmp = null
            } else {
              _tmp = _cursor.getBlob(_columnIndexOfGeojson)
            }
            _tmpGeojson = TrackTypeConverters.loadMapMatchedData(_tmp)
            val _tmp_1: String?
            if (_cursor.isNull(_columnIndexOfSurface)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_columnIndexOfSurface)
            }
            val _tmp_2: String? = _tmp_1
            // surface is decoded only when the column holds text; a NULL column gives a null map.
            val _tmpSurface = if (_tmp_2 == null) null else Json.decodeFromString(TrackTypeConverters.surfaceMapSerializer, _tmp_2)
            val _tmp_3: String
            // stress is read without isNull; insert(mapMatchedHeader) writes an empty map for a
            // null stress, so rows written through this DAO hold text here that decodes.
            _tmp_3 = _cursor.getString(_columnIndexOfStress)
            val _tmpStress = Json.decodeFromString(TrackTypeConverters.stressMapSerializer, _tmp_3)
            val _tmpDistanceInMeters: Int?
            if (_cursor.isNull(_columnIndexOfDistanceInMeters)) {
              _tmpDistanceInMeters = null
            } else {
              _tmpDistanceInMeters = _cursor.getInt(_columnIndexOfDistanceInMeters)
            }
            val _tmpBoundingBox: BoundingBox?
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfBoundingBox)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfBoundingBox)
            }
            _tmpBoundingBox = TrackTypeConverters.loadBoundingBox(_tmp_4)
            // geojson is asserted non-null, so a matched row whose blob is NULL or loads to null
            // throws NullPointerException instead of returning.
            _result = MapMatchedHeader(_tmpHeaderId,_tmpGeojson!!,_tmpSurface,_tmpStress,_tmpDistanceInMeters,_tmpBoundingBox)
            _result.id = _cursor.getLong(_columnIndexOfId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a header's navigation rows oldest first by timestamp; rows with equal timestamps come
   * in no fixed order.
   */
  public override suspend fun loadNavigationHistory(headerId: Long): List<TrackNavigation> {
    val _sql: String = "SELECT * FROM navigation WHERE headerId = ? ORDER BY timestamp ASC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TrackNavigation>> {
      public override fun call(): List<TrackNavigation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _columnIndexOfResponseId: Int = getColumnIndexOrThrow(_cursor, "responseId")
          val _columnIndexOfPlanId: Int = getColumnIndexOrThrow(_cursor, "planId")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<TrackNavigation> = ArrayList<TrackNavigation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackNavigation
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_columnIndexOfHeaderId)
            val _tmpResponseId: String?
            if (_cursor.isNull(_columnIndexOfResponseId)) {
              _tmpResponseId = null
            } else {
              _tmpResponseId = _cursor.getString(_columnIndexOfResponseId)
            }
            val _tmpPlanId: Int?
            if (_cursor.isNull(_columnIndexOfPlanId)) {
              _tmpPlanId = null
            } else {
              _tmpPlanId = _cursor.getInt(_columnIndexOfPlanId)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp)
            _item = TrackNavigation(_tmpHeaderId,_tmpResponseId,_tmpPlanId,_tmpTimestamp)
            _item.id = _cursor.getLong(_columnIndexOfId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  // Delegates to the default implementation declared in TrackDao.
  public override fun loadRecord(headerId: Long): Flow<FullRecord?> = super.loadRecord(headerId)

  /**
   * Returns the ids of rows with status 1 that have no remoteAuthTrackId; the list has no fixed
   * order and is empty when no row qualifies.
   */
  override suspend fun queryAuthorizedTracks(): List<TrackIdOnly> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT id FROM header WHERE status = 1 AND remoteAuthTrackId IS NULL", 0)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<List<TrackIdOnly>> {
      public override fun call(): List<TrackIdOnly> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<TrackIdOnly> = ArrayList<TrackIdOnly>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackIdOnly
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            _item = TrackIdOnly(_tmpId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the distinct bike types among status 1 headers and emits again on any header change;
   * stored values that restore to null are skipped by the continue below.
   */
  override fun queryBikeTypesAllTime(): Flow<List<ModeOfTransport>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT bikeType FROM header WHERE status = 1", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<ModeOfTransport>> {
      public override fun call(): List<ModeOfTransport> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ModeOfTransport
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _item = TrackTypeConverters.restoreBikeType(_tmp) ?: continue
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Turns year and month into an instant inside that month with getDateOfMonth and delegates to
   * the Long overload further down.
   */
  override fun queryBikeTypesForMonth(year: Year, month: Month): Flow<List<ModeOfTransport>> = queryBikeTypesForMonth(getDateOfMonth(year, month))

  /**
   * Matches rows by local calendar year: startTimestamp / 1000 turns milliseconds into whole
   * seconds, datetime gives text of the form YYYY-MM-DD HH:MM:SS, and substr(..., 0, 5) takes its
   * first four characters, since SQLite counts a start of 0 as one place before the text. The cast
   * turns those four digits into an integer compared with the bound year.
   */
  override fun queryBikeTypesForYear(year: Int): Flow<List<ModeOfTransport>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT bikeType FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<ModeOfTransport>> {
      public override fun call(): List<ModeOfTransport> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ModeOfTransport
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _item = TrackTypeConverters.restoreBikeType(_tmp) ?: continue
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Looks up the local id for a remote auth id; LIMIT 1 with no ORDER BY means that if several
   * rows share the remote id, which one comes back is not fixed, and no match gives null.
   */
  override suspend fun queryByRemoteId(remoteId: String): TrackIdOnly? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT id FROM header WHERE remoteAuthTrackId = ? LIMIT 1", 1)
    var _argIndex: Int = 1
    if (remoteId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, remoteId)
    }
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<TrackIdOnly?> {
      public override fun call(): TrackIdOnly? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: TrackIdOnly?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            _result = TrackIdOnly(_tmpId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * A null or UNKNOWN bikeType sums distance over every bike type; any other value uses the
   * filtered query. Both get an instant inside the month from getDateOfMonth.
   */
  override fun queryDistanceForMonth(
    year: Year,
    month: Month,
    bikeType: ModeOfTransport?,
  ): Flow<Int?> = if ((bikeType == null) || (bikeType == ModeOfTransport.UNKNOWN)) {
    queryDistanceForMonth(getDateOfMonth(year, month))
  } else {
    queryDistanceForMonthByBikeType(getDateOfMonth(year, month), bikeType)
  }

  public fun queryDistanceForMonthByBikeType(dateOfMonth: Long, bikeType: ModeOfTransport):
      Flow<Int?> {
    // Both sides of the month test apply 'start of month' before 'localtime', so each time is cut
    // to the start of its UTC month and then shifted by the same local offset; a row matches when
    // startTimestamp and dateOfMonth fall in the same UTC month. SUM over no matching rows yields
    // NULL, which is emitted as null, not 0.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT SUM(distance) FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime') AND bikeType = ?", 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    _argIndex = 2
    // The bike type is bound as the text saveBikeType produces, which is also how insert wrote
    // bikeType, so the equality compares like with like.
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp_1: Int?
            if (_cursor.isNull(0)) {
              _tmp_1 = null
            } else {
              // The SUM of the REAL distance column is read with getInt, so the flow emits it as
              // an Int.
              _tmp_1 = _cursor.getInt(0)
            }
            _result = _tmp_1
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Passes year.value, the plain Int year, on to the year queries; a null or UNKNOWN bikeType
   * means no bike type filter.
   */
  override fun queryDistanceForYear(year: Year, bikeType: ModeOfTransport?): Flow<Int?> =
      if ((bikeType == null) || (bikeType == ModeOfTransport.UNKNOWN)) {
    queryDistanceForYear(year.value)
  } else {
    queryDistanceForYearByBikeType(year.value, bikeType)
  }

  public fun queryDistanceForYearByBikeType(year: Int, bikeType: ModeOfTransport): Flow<Int?> {
    // Same year extraction as queryBikeTypesForYear plus an equality on bikeType; the year binds
    // to placeholder 1 and the bike type text to placeholder 2.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT SUM(distance) FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ? AND bikeType = ?", 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp_1: Int?
            if (_cursor.isNull(0)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(0)
            }
            _result = _tmp_1
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reads the editable fields of one header into a TrackFeedbackUpdate, or null for an unknown id;
   * the result has the shape updateFeedback writes, all five fields at once.
   */
  override suspend fun queryFeedback(headerId: Long): TrackFeedbackUpdate? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT id, name, description, feedback, imageUrls, bikeType FROM header WHERE id = ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<TrackFeedbackUpdate?> {
      public override fun call(): TrackFeedbackUpdate? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfFeedback: Int = getColumnIndexOrThrow(_cursor, "feedback")
          val _cursorIndexOfImageUrls: Int = getColumnIndexOrThrow(_cursor, "imageUrls")
          val _cursorIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
          val _result: TrackFeedbackUpdate?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpFeedback: UserFeedbackType?
            _tmpFeedback = stringToUserFeedbackType(_cursor.getString(_cursorIndexOfFeedback))
            val _tmpImageUrls: List<String>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImageUrls)
            }
            _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp)
            val _tmpBikeType: ModeOfTransport?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp_1)
            _result = TrackFeedbackUpdate(_tmpId,_tmpName,_tmpDescription,_tmpFeedback,_tmpImageUrls,_tmpBikeType)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Loads the fingerprint stored for a header, or null when there is none; with no ORDER BY, the
   * first row SQLite reads wins if a header has several.
   */
  override suspend fun queryFingerprint(headerId: Long): TrackFingerprint? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM fingerprint WHERE headerId = ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), object : Callable<TrackFingerprint?> {
      public override fun call(): TrackFingerprint? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfOriginLat: Int = getColumnIndexOrThrow(_cursor, "origin_lat")
          val _cursorIndexOfOriginLon: Int = getColumnIndexOrThrow(_cursor, "origin_lon")
          val _cursorIndexOfDestinationLat: Int = getColumnIndexOrThrow(_cursor, "destination_lat")
          val _cursorIndexOfDestinationLon: Int = getColumnIndexOrThrow(_cursor, "destination_lon")
          val _cursorIndexOfSample01Lat: Int = getColumnIndexOrThrow(_cursor, "sample01_lat")
          val _cursorIndexOfSample01Lon: Int = getColumnIndexOrThrow(_cursor, "sample01_lon")
          val _cursorIndexOfSample02Lat: Int = getColumnIndexOrThrow(_cursor, "sample02_lat")
          val _cursorIndexOfSample02Lon: Int = getColumnIndexOrThrow(_cursor, "sample02_lon")
          val _cursorIndexOfSample03Lat: Int = getColumnIndexOrThrow(_cursor, "sample03_lat")
          val _cursorIndexOfSample03Lon: Int = getColumnIndexOrThrow(_cursor, "sample03_lon")
          val _cursorIndexOfSample04Lat: Int = getColumnIndexOrThrow(_cursor, "sample04_lat")
          val _cursorIndexOfSample04Lon: Int = getColumnIndexOrThrow(_cursor, "sample04_lon")
          val _cursorIndexOfSample05Lat: Int = getColumnIndexOrThrow(_cursor, "sample05_lat")
          val _cursorIndexOfSample05Lon: Int = getColumnIndexOrThrow(_cursor, "sample05_lon")
          val _cursorIndexOfSample06Lat: Int = getColumnIndexOrThrow(_cursor, "sample06_lat")
          val _cursorIndexOfSample06Lon: Int = getColumnIndexOrThrow(_cursor, "sample06_lon")
          val _cursorIndexOfSample07Lat: Int = getColumnIndexOrThrow(_cursor, "sample07_lat")
          val _cursorIndexOfSample07Lon: Int = getColumnIndexOrThrow(_cursor, "sample07_lon")
          val _cursorIndexOfSample08Lat: Int = getColumnIndexOrThrow(_cursor, "sample08_lat")
          val _cursorIndexOfSample08Lon: Int = getColumnIndexOrThrow(_cursor, "sample08_lon")
          val _result: TrackFingerprint?
          if (_cursor.moveToFirst()) {
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_cursorIndexOfHeaderId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            // A point counts as absent only when both of its columns are NULL, which is how
            // insert(fingerprint) writes a null point.
            val _tmpOrigin: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfOriginLat) && _cursor.isNull(_cursorIndexOfOriginLon)) {
              _tmpOrigin = null
            } else {
              val _tmpLatitude: Double
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfOriginLat)
              val _tmpLongitude: Double
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfOriginLon)
              _tmpOrigin = SimpleLocation(_tmpLatitude,_tmpLongitude)
            }
            val _tmpDestination: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfDestinationLat) && _cursor.isNull(_cursorIndexOfDestinationLon)) {
              _tmpDestination = null
            } else {
              val _tmpLatitude_1: Double
              _tmpLatitude_1 = _cursor.getDouble(_cursorIndexOfDestinationLat)
              val _tmpLongitude_1: Double
              _tmpLongitude_1 = _cursor.getDouble(_cursorIndexOfDestinationLon)
              _tmpDestination = SimpleLocation(_tmpLatitude_1,_tmpLongitude_1)
            }
            val _tmpSample01: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample01Lat) && _cursor.isNull(_cursorIndexOfSample01Lon)) {
              _tmpSample01 = null
            } else {
              val _tmpLatitude_2: Double
              _tmpLatitude_2 = _cursor.getDouble(_cursorIndexOfSample01Lat)
              val _tmpLongitude_2: Double
              _tmpLongitude_2 = _cursor.getDouble(_cursorIndexOfSample01Lon)
              _tmpSample01 = SimpleLocation(_tmpLatitude_2,_tmpLongitude_2)
            }
            val _tmpSample02: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample02Lat) && _cursor.isNull(_cursorIndexOfSample02Lon)) {
              _tmpSample02 = null
            } else {
              val _tmpLatitude_3: Double
              _tmpLatitude_3 = _cursor.getDouble(_cursorIndexOfSample02Lat)
              val _tmpLongitude_3: Double
              _tmpLongitude_3 = _cursor.getDouble(_cursorIndexOfSample02Lon)
              _tmpSample02 = SimpleLocation(_tmpLatitude_3,_tmpLongitude_3)
            }
            val _tmpSample03: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample03Lat) && _cursor.isNull(_cursorIndexOfSample03Lon)) {
              _tmpSample03 = null
            } else {
              val _tmpLatitude_4: Double
              _tmpLatitude_4 = _cursor.getDouble(_cursorIndexOfSample03Lat)
              val _tmpLongitude_4: Double
              _tmpLongitude_4 = _cursor.getDouble(_cursorIndexOfSample03Lon)
              _tmpSample03 = SimpleLocation(_tmpLatitude_4,_tmpLongitude_4)
            }
            val _tmpSample04: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample04Lat) && _cursor.isNull(_cursorIndexOfSample04Lon)) {
              _tmpSample04 = null
            } else {
              val _tmpLatitude_5: Double
              _tmpLatitude_5 = _cursor.getDouble(_cursorIndexOfSample04Lat)
              val _tmpLongitude_5: Double
              _tmpLongitude_5 = _cursor.getDouble(_cursorIndexOfSample04Lon)
              _tmpSample04 = SimpleLocation(_tmpLatitude_5,_tmpLongitude_5)
            }
            val _tmpSample05: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample05Lat) && _cursor.isNull(_cursorIndexOfSample05Lon)) {
              _tmpSample05 = null
            } else {
              val _tmpLatitude_6: Double
              _tmpLatitude_6 = _cursor.getDouble(_cursorIndexOfSample05Lat)
              val _tmpLongitude_6: Double
              _tmpLongitude_6 = _cursor.getDouble(_cursorIndexOfSample05Lon)
              _tmpSample05 = SimpleLocation(_tmpLatitude_6,_tmpLongitude_6)
            }
            val _tmpSample06: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample06Lat) && _cursor.isNull(_cursorIndexOfSample06Lon)) {
              _tmpSample06 = null
            } else {
              val _tmpLatitude_7: Double
              _tmpLatitude_7 = _cursor.getDouble(_cursorIndexOfSample06Lat)
              val _tmpLongitude_7: Double
              _tmpLongitude_7 = _cursor.getDouble(_cursorIndexOfSample06Lon)
              _tmpSample06 = SimpleLocation(_tmpLatitude_7,_tmpLongitude_7)
            }
            val _tmpSample07: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample07Lat) && _cursor.isNull(_cursorIndexOfSample07Lon)) {
              _tmpSample07 = null
            } else {
              val _tmpLatitude_8: Double
              _tmpLatitude_8 = _cursor.getDouble(_cursorIndexOfSample07Lat)
              val _tmpLongitude_8: Double
              _tmpLongitude_8 = _cursor.getDouble(_cursorIndexOfSample07Lon)
              _tmpSample07 = SimpleLocation(_tmpLatitude_8,_tmpLongitude_8)
            }
            val _tmpSample08: SimpleLocation?
            if (_cursor.isNull(_cursorIndexOfSample08Lat) && _cursor.isNull(_cursorIndexOfSample08Lon)) {
              _tmpSample08 = null
            } else {
              val _tmpLatitude_9: Double
              _tmpLatitude_9 = _cursor.getDouble(_cursorIndexOfSample08Lat)
              val _tmpLongitude_9: Double
              _tmpLongitude_9 = _cursor.getDouble(_cursorIndexOfSample08Lon)
              _tmpSample08 = SimpleLocation(_tmpLatitude_9,_tmpLongitude_9)
            }
            // All ten points are asserted non-null, so a stored fingerprint with any absent point
            // throws NullPointerException here rather than returning.
            _result = TrackFingerprint(_tmpHeaderId,_tmpDistance,_tmpOrigin!!,_tmpDestination!!,_tmpSample01!!,_tmpSample02!!,_tmpSample03!!,_tmpSample04!!,_tmpSample05!!,_tmpSample06!!,_tmpSample07!!,_tmpSample08!!)
            _result.id = _cursor.getLong(_cursorIndexOfId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * super<TrackDao> names the interface whose default loadRecordSuspend runs; unlike
   * insert(record), no transaction is added around it.
   */
  override suspend fun loadRecordSuspend(headerId: Long): FullRecord? =
      super<TrackDao>.loadRecordSuspend(headerId)


  // A missing or UNKNOWN bike type means no bike type filter.
  public override fun queryGeoJsonListForAllTime(bikeType: ModeOfTransport?): Flow<List<String?>> {
    if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      return queryGeoJsonListForAllTimeByBikeType(bikeType)
    } else {
      return queryGeoJsonListForAllTime()
    }
  }

  /**
   * Line strings of status 1 headers with this bike type; the inner join leaves out geojson rows
   * whose headerId matches no header and headers that have no geojson row.
   */
  public fun queryGeoJsonListForAllTimeByBikeType(bikeType: ModeOfTransport?):
      Flow<List<String>> {
    val _sql: String =
        "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND bikeType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    // The flow watches both joined tables, so it runs again when either geojson or header changes.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object :
        Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result as List<String>
        } finally {
          _cursor.close()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * A null or UNKNOWN bikeType uses the unfiltered month query; dateOfMonth is passed on as given,
   * with no getDateOfMonth step.
   */
  public override fun queryGeoJsonListForMonth(dateOfMonth: Long, bikeType: ModeOfTransport?):
      Flow<List<String?>> {
    if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      return queryGeoJsonListForMonthByBikeType(dateOfMonth, bikeType)
    } else {
      return queryGeoJsonListForMonth(dateOfMonth)
    }
  }

  public fun queryGeoJsonListForMonthByBikeType(dateOfMonth: Long, bikeType: ModeOfTransport?):
      Flow<List<String>> {
    // Combines the month test of the distance queries with the geojson join; placeholder 1 takes
    // the timestamp and placeholder 2 the bike type text.
    val _sql: String =
        "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime') AND bikeType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object :
        Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result as List<String>
        } finally {
          _cursor.close()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * A null or UNKNOWN bikeType selects the unfiltered year query; a null year is passed on
   * unchanged to either variant.
   */
  public override fun queryGeoJsonListForYear(year: Int?, bikeType: ModeOfTransport?):
      Flow<List<String?>> {
    if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      return queryGeoJsonListForYearByBikeType(year, bikeType)
    } else {
      return queryGeoJsonListForYear(year)
    }
  }

  public fun queryGeoJsonListForYearByBikeType(year: Int?, bikeType: ModeOfTransport?):
      Flow<List<String>> {
    val _sql: String =
        "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ? AND bikeType = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    // A null year binds NULL, and comparing the extracted year with NULL is never true, so the
    // flow then emits empty lists.
    if (year == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, year.toLong())
    }
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object :
        Callable<List<String>> {
      public override fun call(): List<String> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result as List<String>
        } finally {
          _cursor.close()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Among the given ids, returns the header with the latest startTimestamp whose feedback is not
   * NULL, or null if none qualifies; an empty id list gives IN () and therefore null.
   */
  public override suspend fun queryLatestFeedback(ids: List<Long>): TrackFeedbackUpdate? {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT id, name, description, feedback, imageUrls, bikeType FROM header WHERE feedback IS NOT NULL AND id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY startTimestamp DESC LIMIT 1")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long? in ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex)
      } else {
        _statement.bindLong(_argIndex, _item)
      }
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // execute here is CoroutinesRoom.execute imported by name, the same call the other one-shot
    // queries make.
    return execute(__db, false, _cancellationSignal, object : Callable<TrackFeedbackUpdate?> {
      public override fun call(): TrackFeedbackUpdate? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfFeedback: Int = getColumnIndexOrThrow(_cursor, "feedback")
          val _cursorIndexOfImageUrls: Int = getColumnIndexOrThrow(_cursor, "imageUrls")
          val _cursorIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
          val _result: TrackFeedbackUpdate?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpFeedback: UserFeedbackType?
            _tmpFeedback = stringToUserFeedbackType(_cursor.getString(_cursorIndexOfFeedback))
            val _tmpImageUrls: List<String>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfImageUrls)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImageUrls)
            }
            _tmpImageUrls = TrackTypeConverters.restoreStringList(_tmp)
            val _tmpBikeType: ModeOfTransport?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp_1)
            _result = TrackFeedbackUpdate(_tmpId, _tmpName, _tmpDescription, _tmpFeedback, _tmpImageUrls, _tmpBikeType)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Newest navigation row of a header by timestamp, or null when the header has none; rows tied on
   * timestamp are picked in no fixed order.
   */
  public override suspend fun queryLatestNavigation(headerId: Long): TrackNavigation? {
    val _sql: String = "SELECT * FROM navigation WHERE headerId = ? ORDER BY timestamp DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<TrackNavigation?> {
      public override fun call(): TrackNavigation? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _cursorIndexOfResponseId: Int = getColumnIndexOrThrow(_cursor, "responseId")
          val _cursorIndexOfPlanId: Int = getColumnIndexOrThrow(_cursor, "planId")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: TrackNavigation?
          if (_cursor.moveToFirst()) {
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_cursorIndexOfHeaderId)
            val _tmpResponseId: String?
            if (_cursor.isNull(_cursorIndexOfResponseId)) {
              _tmpResponseId = null
            } else {
              _tmpResponseId = _cursor.getString(_cursorIndexOfResponseId)
            }
            val _tmpPlanId: Int?
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmpPlanId = null
            } else {
              _tmpPlanId = _cursor.getInt(_cursorIndexOfPlanId)
            }
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _result = TrackNavigation(_tmpHeaderId, _tmpResponseId, _tmpPlanId,
                _tmpTimestamp)
            _result.id = _cursor.getLong(_cursorIndexOfId)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Smallest startTimestamp among status 1 rows; MIN over no rows yields NULL, so the result is
   * null rather than 0.
   */
  public override suspend fun queryOldestRecord(): Long? {
    val _sql: String = "SELECT MIN(startTimestamp) FROM header WHERE status = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns TrackProgressHeaders holding only the header's bike type; null means no row with this
   * id, while a row with a NULL bikeType gives an object built from restoreBikeType(null).
   */
  public override suspend fun queryProgressHeader(headerId: Long): TrackProgressHeaders? {
    val _sql: String = "SELECT bikeType FROM header WHERE id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<TrackProgressHeaders?> {
      public override fun call(): TrackProgressHeaders? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfBikeType: Int = getColumnIndexOrThrow(_cursor, "bikeType")
          val _result: TrackProgressHeaders?
          if (_cursor.moveToFirst()) {
            val _tmpBikeType: ModeOfTransport?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfBikeType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBikeType)
            }
            _tmpBikeType = TrackTypeConverters.restoreBikeType(_tmp)
            _result = TrackProgressHeaders(_tmpBikeType)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Pairs the local id with the remote auth id for each header that has one; rows without a remote
   * auth id are left out by the WHERE clause.
   */
  public override suspend fun queryRemoteIds(): List<TrackAuthId> {
    val _sql: String =
        "SELECT id, remoteAuthTrackId FROM header WHERE remoteAuthTrackId IS NOT NULL"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<TrackAuthId>> {
      public override fun call(): List<TrackAuthId> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAuthTrackId")
          val _result: MutableList<TrackAuthId> =
              ArrayList<TrackAuthId>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackAuthId
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpRemoteAuthTrackId: String?
            if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) {
              _tmpRemoteAuthTrackId = null
            } else {
              _tmpRemoteAuthTrackId = _cursor.getString(_cursorIndexOfRemoteAuthTrackId)
            }
            // The WHERE clause keeps only rows whose remoteAuthTrackId IS NOT NULL, so the value
            // asserted here is present in each row.
            _item = TrackAuthId(_tmpId, _tmpRemoteAuthTrackId!!)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Same filter as queryRemoteIds(), adding updatedAt and processing, where any non-zero
   * processing value reads as true.
   */
  public override suspend fun queryRemoteTrackInfo(): List<TrackInfo> {
    val _sql: String =
        "SELECT id, remoteAuthTrackId, updatedAt, processing FROM header WHERE remoteAuthTrackId IS NOT NULL"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<TrackInfo>> {
      public override fun call(): List<TrackInfo> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor,
              "remoteAuthTrackId")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
          val _cursorIndexOfProcessing: Int = getColumnIndexOrThrow(_cursor, "processing")
          val _result: MutableList<TrackInfo> = ArrayList<TrackInfo>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackInfo
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpRemoteId: String?
            if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) {
              _tmpRemoteId = null
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteAuthTrackId)
            }
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpProcessing: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfProcessing)
            _tmpProcessing = _tmp != 0
            // The remote id is present by the WHERE clause, so the assertion holds for each row.
            _item = TrackInfo(_tmpId, _tmpRemoteId!!, _tmpUpdatedAt, _tmpProcessing)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  // Similar tracks: distance within 10 % of the fingerprint's, and each fingerprint point
  // inside the bounds around the matching point.
  public override suspend fun querySimilar(fingerprint: TrackFingerprint): List<Long> {
    // pointBounds turns each fingerprint point and the 100.0 argument into a min and a max corner;
    // the ten boxes go to querySimilarUnrolled in the order origin, destination, sample01 to
    // sample08.
    val bounds01: PointBounds = pointBounds(fingerprint.origin, 100.0)
    val bounds02: PointBounds = pointBounds(fingerprint.destination, 100.0)
    val bounds03: PointBounds = pointBounds(fingerprint.sample01, 100.0)
    val bounds04: PointBounds = pointBounds(fingerprint.sample02, 100.0)
    val bounds05: PointBounds = pointBounds(fingerprint.sample03, 100.0)
    val bounds06: PointBounds = pointBounds(fingerprint.sample04, 100.0)
    val bounds07: PointBounds = pointBounds(fingerprint.sample05, 100.0)
    val bounds08: PointBounds = pointBounds(fingerprint.sample06, 100.0)
    val bounds09: PointBounds = pointBounds(fingerprint.sample07, 100.0)
    val bounds10: PointBounds = pointBounds(fingerprint.sample08, 100.0)
    // The distance window is open at both ends: for a fingerprint distance of 5000.0 it passes
    // about 4500.0 and 5500.0, and the SQL keeps only rows strictly between them. headerId is
    // passed so the track does not match itself, and null ids from the cursor are dropped by
    // filterNotNull.
    return querySimilarUnrolled(
        fingerprint.headerId,
        fingerprint.distance * 0.9,
        fingerprint.distance * 1.1,
        bounds01.min.lat, bounds01.min.lon, bounds01.max.lat, bounds01.max.lon,
        bounds02.min.lat, bounds02.min.lon, bounds02.max.lat, bounds02.max.lon,
        bounds03.min.lat, bounds03.min.lon, bounds03.max.lat, bounds03.max.lon,
        bounds04.min.lat, bounds04.min.lon, bounds04.max.lat, bounds04.max.lon,
        bounds05.min.lat, bounds05.min.lon, bounds05.max.lat, bounds05.max.lon,
        bounds06.min.lat, bounds06.min.lon, bounds06.max.lat, bounds06.max.lon,
        bounds07.min.lat, bounds07.min.lon, bounds07.max.lat, bounds07.max.lon,
        bounds08.min.lat, bounds08.min.lon, bounds08.max.lat, bounds08.max.lon,
        bounds09.min.lat, bounds09.min.lon, bounds09.max.lat, bounds09.max.lon,
        bounds10.min.lat, bounds10.min.lon, bounds10.max.lat, bounds10.max.lon
    ).filterNotNull()
  }


  /**
   * Runs the whole comparison as one SELECT with 43 bound values: headerId, the two distance
   * limits and four limits for each of the ten points. Rows of the fingerprint table are compared
   * regardless of their header's status.
   */
  public suspend fun querySimilarUnrolled(
    headerId: Long,
    distanceMin: Double,
    distanceMax: Double,
    originMinLat: Double,
    originMinLon: Double,
    originMaxLat: Double,
    originMaxLon: Double,
    destinationMinLat: Double,
    destinationMinLon: Double,
    destinationMaxLat: Double,
    destinationMaxLon: Double,
    sample01MinLat: Double,
    sample01MinLon: Double,
    sample01MaxLat: Double,
    sample01MaxLon: Double,
    sample02MinLat: Double,
    sample02MinLon: Double,
    sample02MaxLat: Double,
    sample02MaxLon: Double,
    sample03MinLat: Double,
    sample03MinLon: Double,
    sample03MaxLat: Double,
    sample03MaxLon: Double,
    sample04MinLat: Double,
    sample04MinLon: Double,
    sample04MaxLat: Double,
    sample04MaxLon: Double,
    sample05MinLat: Double,
    sample05MinLon: Double,
    sample05MaxLat: Double,
    sample05MaxLon: Double,
    sample06MinLat: Double,
    sample06MinLon: Double,
    sample06MaxLat: Double,
    sample06MaxLon: Double,
    sample07MinLat: Double,
    sample07MinLon: Double,
    sample07MaxLat: Double,
    sample07MaxLon: Double,
    sample08MinLat: Double,
    sample08MinLon: Double,
    sample08MaxLat: Double,
    sample08MaxLon: Double,
  ): List<Long?> {
    // Every comparison is strict, so a point lying exactly on a box edge, or a distance equal to a
    // limit, does not match; each point is tested as lat > min, lat < max, lon > min, lon < max in
    // that order.
    val _sql: String = "SELECT headerId FROM fingerprint WHERE " +
        "headerId != ? AND " +
        "distance > ? AND distance < ? " +
        " AND " +

        // origin
        "origin_lat > ? AND origin_lat < ? AND origin_lon > ? AND origin_lon < ? AND " +

        // destination
        "destination_lat > ? AND destination_lat < ? AND destination_lon > ? AND destination_lon < ? AND " +

        // sample 01
        "sample01_lat > ? AND sample01_lat < ? AND sample01_lon > ? AND sample01_lon < ? AND " +

        // sample 02
        "sample02_lat > ? AND sample02_lat < ? AND sample02_lon > ? AND sample02_lon < ? AND " +

        // sample 03
        "sample03_lat > ? AND sample03_lat < ? AND sample03_lon > ? AND sample03_lon < ? AND " +

        // sample 04
        "sample04_lat > ? AND sample04_lat < ? AND sample04_lon > ? AND sample04_lon < ? AND " +

        // sample 05
        "sample05_lat > ? AND sample05_lat < ? AND sample05_lon > ? AND sample05_lon < ? AND " +

        // sample 06
        "sample06_lat > ? AND sample06_lat < ? AND sample06_lon > ? AND sample06_lon < ? AND " +

        // sample 07
        "sample07_lat > ? AND sample07_lat < ? AND sample07_lon > ? AND sample07_lon < ? AND " +

        // sample 08
        "sample08_lat > ? AND sample08_lat < ? AND sample08_lon > ? AND sample08_lon < ?"
    // 43 = 1 for headerId + 2 distance limits + 10 points × 4 limits.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 43)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    _argIndex = 2
    _statement.bindDouble(_argIndex, distanceMin)
    _argIndex = 3
    _statement.bindDouble(_argIndex, distanceMax)
    _argIndex = 4
    // The binding order differs from the parameter order: the SQL asks for min lat, max lat, min
    // lon, max lon, while the parameters come as min lat, min lon, max lat, max lon, so each
    // point's four values are reordered from here on.
    _statement.bindDouble(_argIndex, originMinLat)
    _argIndex = 5
    _statement.bindDouble(_argIndex, originMaxLat)
    _argIndex = 6
    _statement.bindDouble(_argIndex, originMinLon)
    _argIndex = 7
    _statement.bindDouble(_argIndex, originMaxLon)
    _argIndex = 8
    _statement.bindDouble(_argIndex, destinationMinLat)
    _argIndex = 9
    _statement.bindDouble(_argIndex, destinationMaxLat)
    _argIndex = 10
    _statement.bindDouble(_argIndex, destinationMinLon)
    _argIndex = 11
    _statement.bindDouble(_argIndex, destinationMaxLon)
    _argIndex = 12
    _statement.bindDouble(_argIndex, sample01MinLat)
    _argIndex = 13
    _statement.bindDouble(_argIndex, sample01MaxLat)
    _argIndex = 14
    _statement.bindDouble(_argIndex, sample01MinLon)
    _argIndex = 15
    _statement.bindDouble(_argIndex, sample01MaxLon)
    _argIndex = 16
    _statement.bindDouble(_argIndex, sample02MinLat)
    _argIndex = 17
    _statement.bindDouble(_argIndex, sample02MaxLat)
    _argIndex = 18
    _statement.bindDouble(_argIndex, sample02MinLon)
    _argIndex = 19
    _statement.bindDouble(_argIndex, sample02MaxLon)
    _argIndex = 20
    _statement.bindDouble(_argIndex, sample03MinLat)
    _argIndex = 21
    _statement.bindDouble(_argIndex, sample03MaxLat)
    _argIndex = 22
    _statement.bindDouble(_argIndex, sample03MinLon)
    _argIndex = 23
    _statement.bindDouble(_argIndex, sample03MaxLon)
    _argIndex = 24
    _statement.bindDouble(_argIndex, sample04MinLat)
    _argIndex = 25
    _statement.bindDouble(_argIndex, sample04MaxLat)
    _argIndex = 26
    _statement.bindDouble(_argIndex, sample04MinLon)
    _argIndex = 27
    _statement.bindDouble(_argIndex, sample04MaxLon)
    _argIndex = 28
    _statement.bindDouble(_argIndex, sample05MinLat)
    _argIndex = 29
    _statement.bindDouble(_argIndex, sample05MaxLat)
    _argIndex = 30
    _statement.bindDouble(_argIndex, sample05MinLon)
    _argIndex = 31
    _statement.bindDouble(_argIndex, sample05MaxLon)
    _argIndex = 32
    _statement.bindDouble(_argIndex, sample06MinLat)
    _argIndex = 33
    _statement.bindDouble(_argIndex, sample06MaxLat)
    _argIndex = 34
    _statement.bindDouble(_argIndex, sample06MinLon)
    _argIndex = 35
    _statement.bindDouble(_argIndex, sample06MaxLon)
    _argIndex = 36
    _statement.bindDouble(_argIndex, sample07MinLat)
    _argIndex = 37
    _statement.bindDouble(_argIndex, sample07MaxLat)
    _argIndex = 38
    _statement.bindDouble(_argIndex, sample07MinLon)
    _argIndex = 39
    _statement.bindDouble(_argIndex, sample07MaxLon)
    _argIndex = 40
    _statement.bindDouble(_argIndex, sample08MinLat)
    _argIndex = 41
    _statement.bindDouble(_argIndex, sample08MaxLat)
    _argIndex = 42
    _statement.bindDouble(_argIndex, sample08MinLon)
    _argIndex = 43
    _statement.bindDouble(_argIndex, sample08MaxLon)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<Long?>> {
      public override fun call(): List<Long?> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<Long?> = ArrayList<Long?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Long?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getLong(0)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * A null or UNKNOWN bikeType lists stats for every bike type, any other value only for that
   * type; both lists cover status 1 headers and emit again on header changes.
   */
  public override fun queryStatsListAllTime(bikeType: ModeOfTransport?): Flow<List<RidePeriodStatsData>>
      = if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
    queryStatsListAllTimeByBikeType(bikeType)
  } else {
    queryStatsListAllTime()
  }

  /**
   * Stats rows of status 1 headers with this bike type over all time, in no fixed order; the bike
   * type is bound as saveBikeType text.
   */
  public fun queryStatsListAllTimeByBikeType(bikeType: ModeOfTransport):
      Flow<List<RidePeriodStatsData>> {
    val _sql: String =
        "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND bikeType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            // gamePoints text is restored through restoreGamePointList, the counterpart of
            // saveGamePointList used on insert.
            val _tmp_1: List<GamePoint>? = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item_1 = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp_1)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * getDateOfMonth is computed once and shared by both branches; a null or UNKNOWN bikeType drops
   * the bike type filter.
   */
  public override fun queryStatsListForMonth(
    year: Year,
    month: Month,
    bikeType: ModeOfTransport?,
  ): Flow<List<RidePeriodStatsData>> {
    val dateOfMonth: Long = getDateOfMonth(year, month)
    return if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN) {
      queryStatsListForMonthByBikeType(dateOfMonth, bikeType)
    } else {
      queryStatsListForMonth(dateOfMonth)
    }
  }

  /**
   * Month variant of the stats list filtered by bike type, using the same 'start of month' test as
   * the distance queries; placeholder 1 is the timestamp, placeholder 2 the bike type.
   */
  public fun queryStatsListForMonthByBikeType(dateOfMonth: Long,
      bikeType: ModeOfTransport): Flow<List<RidePeriodStatsData>> {
    val _sql: String =
        "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime') AND bikeType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            val _tmp_1: List<GamePoint>? = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp_1)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun queryStatsListForYear(year: Int, bikeType: ModeOfTransport?):
      Flow<List<RidePeriodStatsData>> = if (bikeType != null && bikeType != ModeOfTransport.UNKNOWN)
      {
    queryStatsListForYearByBikeType(year, bikeType)
  } else {
    queryStatsListForYear(year)
  }

  /**
   * Year variant of the stats list filtered by bike type, using the same four-character year
   * extraction as the other year queries; placeholder 1 is the year, placeholder 2 the bike type.
   */
  public fun queryStatsListForYearByBikeType(year: Int, bikeType: ModeOfTransport):
      Flow<List<RidePeriodStatsData>> {
    val _sql: String =
        "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ? AND bikeType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    _argIndex = 2
    val _tmp: String? = TrackTypeConverters.saveBikeType(bikeType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            val _tmp_1: List<GamePoint>? = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp_1)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Stats for the given ids, limited to status 1; ids that are missing or have another status are
   * left out, the order is not fixed, and an empty list gives no rows.
   */
  public override fun queryStatsOfRides(headerIds: List<Long>): Flow<List<RidePeriodStatsData>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND id IN (")
    val _inputSize: Int = headerIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Each id fills the next placeholder from 1 in list order; a duplicate id binds twice, but IN
    // still matches its row once.
    for (_item: Long in headerIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> =
              ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmpGamePoints = null
            } else {
              _tmpGamePoints = _cursor.getString(_cursorIndexOfGamePoints)
            }
            val _tmp: List<GamePoint>? = TrackTypeConverters.restoreGamePointList(_tmpGamePoints)
            _item_1 = RidePeriodStatsData(_tmpId, _tmpDistance, _tmpDuration, _tmpMaxSpeed,
                _tmpElevationGain, _tmpStartTimestamp, _tmp)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * COUNT(*) returns one row even for an empty table, so the value read is the count; the ?: 0
   * covers a null from the callable.
   */
  public override suspend fun queryTrackCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM header WHERE status = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    }) ?: 0
  }


  /**
   * EXISTS gives 1 or 0, which maps to true or false; the ?: false covers a null result.
   */
  public override suspend fun queryTrackIdExists(headerId: Long): Boolean {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT EXISTS (SELECT id FROM header WHERE id = ?)
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<Boolean?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _result: Boolean?
        if (_cursor.moveToFirst()) {
          val _tmp: Int?
          if (_cursor.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(0)
          }
          _result = _tmp?.let { tmp ->
            tmp != 0
          }
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    }) ?: false
  }

  /**
   * True when at least one header has status 1 or 0; rows with any other status are not counted.
   */
  public override suspend fun recordsNotEmpty(): Boolean {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT EXISTS (SELECT 1 FROM header WHERE status = 1 OR status = 0 LIMIT 1)
        """.trimMargin(), 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<Boolean?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _result: Boolean?
        if (_cursor.moveToFirst()) {
          val _tmp: Int?
          if (_cursor.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _cursor.getInt(0)
          }
          _result = _tmp?.let { tmp ->
            tmp != 0
          }
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    }) ?: false
  }

  /**
   * Ids of status 0 headers with more than 10 location rows. The LEFT JOIN keeps headers without
   * locations, and COUNT(location.headerId) skips the NULLs that the join produces for them, so
   * they count 0; a header with 11 locations is returned, one with 10 is not.
   */
  public override suspend fun recoverInvalidTracks(): List<Long> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT header.id FROM header LEFT JOIN location ON header.id = location.headerId GROUP BY header.id HAVING COUNT(location.headerId) > 10 AND status = 0
        """.trimMargin(), 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<List<Long?>> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _result: MutableList<Long?> = ArrayList<Long?>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: Long?
          if (_cursor.isNull(0)) {
            _item = null
          } else {
            _item = _cursor.getLong(0)
          }
          _result.add(_item)
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    }).filterNotNull()
  }

  /**
   * Replaces a whole record: deleteByHeader removes the header with record.headerId, then
   * insert(record) writes it again, both inside one withTransaction, so a failed insert also
   * undoes the delete.
   */
  public override suspend fun update(record: FullRecord): Unit = __db.withTransaction {
    deleteByHeader(TrackIdOnly(id = record.headerId))
    insert(record)
  }
  /**
   * Applies each TrackRemoteIdsOnly in one transaction; handleMultiple runs the update once per
   * element, and an element with an unknown id changes nothing.
   */
  public override suspend fun updateRemoteIds(remoteIds: Array<TrackRemoteIdsOnly>): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    // execute with inTransaction true only chooses the transaction dispatcher and opens no
    // transaction itself, so this begin and end are what make the updates atomic.
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackRemoteIdsOnlyAsTrackHeader.handleMultiple(remoteIds)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Blocking update of one destination that runs on the calling thread inside its own transaction,
   * guarded like the blocking deletes.
   */
  public override fun updateDestination(destination: TrackDestinationOnly) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackDestinationOnlyAsTrackHeader.handle(destination)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspend update of one header's editable columns through the feedback adapter, in its own
   * transaction on the transaction dispatcher.
   */
  public override suspend fun updateFeedback(feedback: TrackFeedbackUpdate): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackFeedbackUpdateAsTrackHeader.handle(feedback)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Suspend update of one header's status in its own transaction; an unknown id changes no row and
   * raises no error.
   */
  public override suspend fun updateStatus(status: TrackStatusOnly): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackStatusOnlyAsTrackHeader.handle(status)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Suspend update of one header's competitions set in its own transaction; the parameter is named
   * status but carries a TrackCompetitionsOnly.
   */
  public override suspend fun updateCompetitions(status: TrackCompetitionsOnly): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackCompetitionsOnlyAsTrackHeader.handle(status)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Writes the ten columns of a TrackPostTrip to one header in its own transaction.
   */
  public override suspend fun updatePostTrip(update: TrackPostTrip): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __updateAdapterOfTrackPostTripAsTrackHeader.handle(update)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Sets quality on those location rows of one header whose timestamp is in the list. With two
   * timestamps the SQL ends in timestamp IN (?,?) and they bind to placeholders 3 and 4, after
   * quality at 1 and headerId at 2; an empty list gives IN () and updates nothing.
   */
  public override suspend fun updateQuality(headerId: Long, quality: Int, timestamps: List<Long>): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    // One placeholder per timestamp in the IN clause
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE location SET quality = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE headerId = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND timestamp IN (")
    appendPlaceholders(_stringBuilder, timestamps.size)
    val _sql: String = _stringBuilder.append(")").toString()
    // The SQL depends on the list size, so it is compiled here for each call instead of living in
    // an adapter; this statement is owned by the call and closed in finally after the transaction
    // ends.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    _stmt.bindLong(1, quality.toLong())
    _stmt.bindLong(2, headerId)
    var _argIndex: Int = 3
    for (_item: Long? in timestamps) {
      if (_item == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _item)
      }
      _argIndex++
    }
    // Only executeUpdateDelete runs inside the transaction; building and binding the statement
    // happen before it.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      _stmt.close()
    }
  })


  /**
   * Every location of the list is inserted in one transaction, so an exception on any of them
   * rolls back the whole list.
   */
  public override suspend fun insert(locations: List<TrackLocation>): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfTrackLocation.insert(locations)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Inserts or, on an id clash, replaces one navigation row in its own transaction.
   */
  public override suspend fun insert(navigation: TrackNavigation): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfTrackNavigation.insert(navigation)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Inserts or, on an id clash, replaces one geojson row in its own transaction.
   */
  public override suspend fun insert(geoJson: TrackGeoJson): Unit = CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfTrackGeoJson.insert(geoJson)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })
  /**
   * Unfiltered month variant: distinct bike types of status 1 headers in the month of dateOfMonth,
   * with the same 'start of month' test as the other month queries, skipping types that restore to
   * null.
   */
  public fun queryBikeTypesForMonth(dateOfMonth: Long): Flow<List<ModeOfTransport>> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT DISTINCT bikeType FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<ModeOfTransport>> {
      public override fun call(): List<ModeOfTransport> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<ModeOfTransport> = ArrayList<ModeOfTransport>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: ModeOfTransport
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _item = TrackTypeConverters.restoreBikeType(_tmp) ?: continue
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query is kept for re-runs of the flow and released with the callable
      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Sum of distance over status 1 headers in the month of dateOfMonth across every bike type; NULL
   * when no row matches, so the flow emits null.
   */
  public fun queryDistanceForMonth(dateOfMonth: Long): Flow<Int?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT SUM(distance) FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Sum of distance over status 1 headers whose local start year equals year, across every bike
   * type; no matching row gives null.
   */
  public fun queryDistanceForYear(year: Int): Flow<Int?> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT SUM(distance) FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reads the id and both remote ids of one header, or null for an unknown id; the result has the
   * shape updateRemoteIds writes back.
   */
  public override suspend fun queryRemoteIds(headerId: Long): TrackRemoteIdsOnly? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("""
        |SELECT id, remoteAuthTrackId, remoteAnonTrackId FROM header WHERE id = ?
        """.trimMargin(), 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, Callable<TrackRemoteIdsOnly?> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(_cursor, "remoteAuthTrackId")
        val _cursorIndexOfRemoteAnonTrackId: Int = getColumnIndexOrThrow(_cursor, "remoteAnonTrackId")
        val _result: TrackRemoteIdsOnly?
        if (_cursor.moveToFirst()) {
          _result = TrackRemoteIdsOnly(id = _cursor.getLong(_cursorIndexOfId),
              remoteAuthTrackId = if (_cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) null else _cursor.getString(_cursorIndexOfRemoteAuthTrackId),
              remoteAnonTrackId = if (_cursor.isNull(_cursorIndexOfRemoteAnonTrackId)) null else _cursor.getString(_cursorIndexOfRemoteAnonTrackId))
        } else {
          _result = null
        }
        return@Callable _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }


  /**
   * Inserts or, on an id clash, replaces one matched row in its own transaction.
   */
  public override suspend fun insert(mapMatchedHeader: MapMatchedHeader) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfMapMatchedHeader.insert(mapMatchedHeader)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Like loadLocations(headerId) but keeps only rows whose quality is at least minQuality; with
   * minQuality 2, a row of quality 2 is kept and one of quality 1 is not.
   */
  public override suspend fun loadLocations(headerId: Long, minQuality: Int): List<TrackLocation> {
    val _sql: String = "SELECT * FROM location WHERE headerId = ? AND quality >= ? ORDER BY id ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, headerId)
    _argIndex = 2
    _statement.bindLong(_argIndex, minQuality.toLong())
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TrackLocation>> {
      public override fun call(): List<TrackLocation> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfHeaderId: Int = getColumnIndexOrThrow(_cursor, "headerId")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "latitude")
          val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "longitude")
          val _cursorIndexOfQuality: Int = getColumnIndexOrThrow(_cursor, "quality")
          val _cursorIndexOfSegment: Int = getColumnIndexOrThrow(_cursor, "segment")
          val _cursorIndexOfElevation: Int = getColumnIndexOrThrow(_cursor, "elevation")
          val _cursorIndexOfSpeed: Int = getColumnIndexOrThrow(_cursor, "speed")
          val _cursorIndexOfBearing: Int = getColumnIndexOrThrow(_cursor, "bearing")
          val _cursorIndexOfAccuracy: Int = getColumnIndexOrThrow(_cursor, "accuracy")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<TrackLocation> = ArrayList<TrackLocation>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TrackLocation
            val _tmpHeaderId: Long
            _tmpHeaderId = _cursor.getLong(_cursorIndexOfHeaderId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpLatitude: Double
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
            val _tmpQuality: Int
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality)
            val _tmpSegment: Int
            _tmpSegment = _cursor.getInt(_cursorIndexOfSegment)
            val _tmpElevation: Int?
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null
            } else {
              _tmpElevation = _cursor.getInt(_cursorIndexOfElevation)
            }
            val _tmpSpeed: Float?
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null
            } else {
              _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed)
            }
            val _tmpBearing: Float?
            if (_cursor.isNull(_cursorIndexOfBearing)) {
              _tmpBearing = null
            } else {
              _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing)
            }
            val _tmpAccuracy: Float?
            if (_cursor.isNull(_cursorIndexOfAccuracy)) {
              _tmpAccuracy = null
            } else {
              _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy)
            }
            _item = TrackLocation(_tmpHeaderId,_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpQuality,_tmpSegment,_tmpElevation,_tmpSpeed,_tmpBearing,_tmpAccuracy)
            _item.id = _cursor.getLong(_cursorIndexOfId)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Every line string of status 1 headers; NULL coordinates come through as null elements, which
   * is why this variant returns List<String?>.
   */
  public fun queryGeoJsonListForAllTime(): Flow<List<String?>> {
    val _sql: String = "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object : Callable<List<String?>> {
      public override fun call(): List<String?> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Month filter applied to the geojson join with no bike type filter; placeholder 1 is the
   * timestamp.
   */
  public fun queryGeoJsonListForMonth(dateOfMonth: Long): Flow<List<String?>> {
    val _sql: String = "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object : Callable<List<String?>> {
      public override fun call(): List<String?> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Year filter on the geojson join with no bike type filter; as in the filtered variant, a null
   * year matches no row.
   */
  public fun queryGeoJsonListForYear(year: Int?): Flow<List<String?>> {
    val _sql: String = "SELECT lineStringCoordinates FROM geojson INNER JOIN header ON geojson.headerId = header.id WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    if (year == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, year.toLong())
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("geojson", "header"), object : Callable<List<String?>> {
      public override fun call(): List<String?> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Stats rows of every status 1 header, in no fixed order, emitted again after each header
   * change.
   */
  public fun queryStatsListAllTime(): Flow<List<RidePeriodStatsData>> {
    val _sql: String = "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> = ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            _item = RidePeriodStatsData(_tmpId,_tmpDistance,_tmpDuration,_tmpMaxSpeed,_tmpElevationGain,_tmpStartTimestamp,_tmpGamePoints)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Stats rows of status 1 headers in the month of dateOfMonth, using the same 'start of month'
   * comparison as the other month queries.
   */
  public fun queryStatsListForMonth(dateOfMonth: Long): Flow<List<RidePeriodStatsData>> {
    val _sql: String = "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND datetime(startTimestamp / 1000, 'unixepoch', 'start of month', 'localtime') = datetime(? / 1000,'unixepoch','start of month', 'localtime')"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dateOfMonth)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> = ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            _item = RidePeriodStatsData(_tmpId,_tmpDistance,_tmpDuration,_tmpMaxSpeed,_tmpElevationGain,_tmpStartTimestamp,_tmpGamePoints)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Stats rows of status 1 headers whose local start year equals year, using the four-character
   * year extraction.
   */
  public fun queryStatsListForYear(year: Int): Flow<List<RidePeriodStatsData>> {
    val _sql: String = "SELECT id, distance, duration, maxSpeed, elevationGain, startTimestamp, gamePoints FROM header WHERE status = 1 AND cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, year.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("header"), object : Callable<List<RidePeriodStatsData>> {
      public override fun call(): List<RidePeriodStatsData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(_cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_cursor, "maxSpeed")
          val _cursorIndexOfElevationGain: Int = getColumnIndexOrThrow(_cursor, "elevationGain")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(_cursor, "startTimestamp")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(_cursor, "gamePoints")
          val _result: MutableList<RidePeriodStatsData> = ArrayList<RidePeriodStatsData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RidePeriodStatsData
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpDistance: Double
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpMaxSpeed: Double
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed)
            val _tmpElevationGain: Int
            _tmpElevationGain = _cursor.getInt(_cursorIndexOfElevationGain)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = _cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            _item = RidePeriodStatsData(_tmpId,_tmpDistance,_tmpDuration,_tmpMaxSpeed,_tmpElevationGain,_tmpStartTimestamp,_tmpGamePoints)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Inserts or, on an id clash, replaces one fingerprint in its own transaction;
   * querySimilarUnrolled later compares it against the other rows of this table.
   */
  public override suspend fun insert(fingerprint: TrackFingerprint) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfTrackFingerprint.insert(fingerprint)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  // Runs the interface's default insert of the whole record inside one transaction.
  public override suspend fun insert(record: FullRecord): Long = __db.withTransaction {
    super@TrackDao_Impl.insert(record)
  }

  /**
   * List form of deleteByHeader with the same single transaction and the same check against
   * suspending transactions.
   */
  public override fun deleteByHeader(ids: List<TrackIdOnly>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfTrackIdOnlyAsTrackHeader.handleMultiple(ids)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Pages TrackListHeader rows with status 1, newest start first, for one local year, or for every
   * year when year is null.
   */
  public override fun listHeaders(year: Int?): DataSource.Factory<Int, TrackListHeader> {
    // The test ? IS NULL OR year = ? lets one statement serve both cases: with a year bound, the
    // first test is false and the year comparison decides; with NULL bound, the first test is true
    // for each row.
    val _sql: String = "SELECT id, destination, distance, duration, startTimestamp, remoteAuthTrackId, gamePoints, trackLabel, name, averageSpeed FROM header WHERE status = 1 AND (? IS NULL OR cast(substr(datetime(startTimestamp / 1000, 'unixepoch', 'localtime'), 0, 5) as integer) = ?) ORDER BY startTimestamp DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    // Both year placeholders take the year. A null year lists every finished track.
    var _argIndex: Int = 1
    if (year == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, year.toLong())
    }
    _argIndex = 2
    if (year == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindLong(_argIndex, year.toLong())
    }
    return object : DataSource.Factory<Int, TrackListHeader>() {
      /**
       * Each create() builds a fresh source over the shared statement; a change to header
       * invalidates it so the pager loads again.
       */
      public override fun create(): DataSource<Int, TrackListHeader> = object : LimitOffsetDataSource<TrackListHeader>(__db, _statement, false, true, "header") {
        protected override fun convertRows(cursor: Cursor): List<TrackListHeader> {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(cursor, "id")
          val _cursorIndexOfDestination: Int = getColumnIndexOrThrow(cursor, "destination")
          val _cursorIndexOfDistance: Int = getColumnIndexOrThrow(cursor, "distance")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(cursor, "duration")
          val _cursorIndexOfStartTimestamp: Int = getColumnIndexOrThrow(cursor, "startTimestamp")
          val _cursorIndexOfRemoteAuthTrackId: Int = getColumnIndexOrThrow(cursor, "remoteAuthTrackId")
          val _cursorIndexOfGamePoints: Int = getColumnIndexOrThrow(cursor, "gamePoints")
          val _cursorIndexOfTrackLabel: Int = getColumnIndexOrThrow(cursor, "trackLabel")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
          val _cursorIndexOfAverageSpeed: Int = getColumnIndexOrThrow(cursor, "averageSpeed")
          val _result: MutableList<TrackListHeader> = ArrayList<TrackListHeader>(cursor.getCount())
          while (cursor.moveToNext()) {
            val _item: TrackListHeader
            val _tmpId: Long
            _tmpId = cursor.getLong(_cursorIndexOfId)
            val _tmpDestination: String?
            _tmpDestination = if (cursor.isNull(_cursorIndexOfDestination)) null else cursor.getString(_cursorIndexOfDestination)
            val _tmpDistance: Double
            _tmpDistance = cursor.getDouble(_cursorIndexOfDistance)
            val _tmpDuration: Long
            _tmpDuration = cursor.getLong(_cursorIndexOfDuration)
            val _tmpStartTimestamp: Long
            _tmpStartTimestamp = cursor.getLong(_cursorIndexOfStartTimestamp)
            val _tmpRemoteAuthTrackId: String?
            if (cursor.isNull(_cursorIndexOfRemoteAuthTrackId)) {
              _tmpRemoteAuthTrackId = null
            } else {
              _tmpRemoteAuthTrackId = cursor.getString(_cursorIndexOfRemoteAuthTrackId)
            }
            val _tmpGamePoints: List<GamePoint>?
            val _tmp: String?
            if (cursor.isNull(_cursorIndexOfGamePoints)) {
              _tmp = null
            } else {
              _tmp = cursor.getString(_cursorIndexOfGamePoints)
            }
            _tmpGamePoints = TrackTypeConverters.restoreGamePointList(_tmp)
            val _tmpTrackLabel: TrackLabel
            val _tmp_1: String
            _tmp_1 = cursor.getString(_cursorIndexOfTrackLabel)
            // The label is stored by name and mapped back through TrackTypeConverters.
            _tmpTrackLabel = TrackTypeConverters.restoreTrackLabel(_tmp_1)!!
            val _tmpName: String?
            if (cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = cursor.getString(_cursorIndexOfName)
            }
            val _tmpAverageSpeed: Float?
            _tmpAverageSpeed = if (cursor.isNull(_cursorIndexOfAverageSpeed)) null else cursor.getFloat(_cursorIndexOfAverageSpeed)
            _item = TrackListHeader(_tmpId,_tmpDestination,_tmpDistance,_tmpDuration,_tmpStartTimestamp,_tmpRemoteAuthTrackId,_tmpGamePoints,_tmpTrackLabel,_tmpName,_tmpAverageSpeed)
            _result.add(_item)
          }
          return _result
        }
      }
    }
  }

  /**
   * Room calls getRequiredConverters to learn which type converter classes must be supplied; the
   * empty list means none, since this class calls TrackTypeConverters' functions directly.
   */
  companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
