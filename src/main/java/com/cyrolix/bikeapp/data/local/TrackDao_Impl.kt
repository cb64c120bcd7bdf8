package com.cyrolix.bikeapp.`data`.local

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyrolix.bikeapp.core.`data`.model.SimpleLocation
import com.cyrolix.bikeapp.`data`.model.track.MapMatchedHeader
import com.cyrolix.bikeapp.`data`.model.track.TrackFingerprint
import com.cyrolix.bikeapp.`data`.model.track.TrackGeoJson
import com.cyrolix.bikeapp.`data`.model.track.TrackHeader
import com.cyrolix.bikeapp.`data`.model.track.TrackLocation
import com.cyrolix.bikeapp.`data`.model.track.TrackNavigation
import com.cyrolix.bikeapp.pojos.UserFeedbackType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.json.Json

/**
 * Room DAO implementation for track data. Each adapter pairs one SQL statement with a bind method,
 * and the bind indexes must follow that statement's column order exactly.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TrackDao_Impl(
  __db: RoomDatabase,
) : TrackDao {
  public val __db: RoomDatabase

  /**
   * Upserts a full header row. An existing row with the same key is replaced, so every column
   * takes the entity's value, nulls included.
   */
  public val __insertionAdapterOfTrackHeader: EntityInsertionAdapter<TrackHeader>

  /**
   * Same columns and binding as the REPLACE adapter, but a conflicting insert is skipped and the
   * stored header stays as it was.
   */
  public val __insertionAdapterOfTrackHeader_1: EntityInsertionAdapter<TrackHeader>

  public val __insertionAdapterOfTrackLocation: EntityInsertionAdapter<TrackLocation>

  public val __insertionAdapterOfTrackNavigation: EntityInsertionAdapter<TrackNavigation>

  public val __insertionAdapterOfTrackGeoJson: EntityInsertionAdapter<TrackGeoJson>

  public val __insertionAdapterOfMapMatchedHeader: EntityInsertionAdapter<MapMatchedHeader>

  public val __insertionAdapterOfTrackFingerprint: EntityInsertionAdapter<TrackFingerprint>

  /**
   * Deletes by primary key, so only the id of the passed object matters.
   */
  public val __deletionAdapterOfTrackIdOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackIdOnly>

  /**
   * Deletes by remote auth id rather than local id.
   */
  public val __deletionAdapterOfTrackAuthIdOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackAuthIdOnly>

  /**
   * The update adapters write only the columns named in their SQL and leave every other header
   * column untouched.
   */
  public val __updateAdapterOfTrackRemoteIdsOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackRemoteIdsOnly>

  public val __updateAdapterOfTrackDestinationOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackDestinationOnly>

  public val __updateAdapterOfTrackFeedbackUpdateAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackFeedbackUpdate>

  public val __updateAdapterOfTrackStatusOnlyAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackStatusOnly>

  public val __updateAdapterOfTrackCompetitionsOnlyAsTrackHeader:
      EntityDeletionOrUpdateAdapter<TrackCompetitionsOnly>

  public val __updateAdapterOfTrackPostTripAsTrackHeader: EntityDeletionOrUpdateAdapter<TrackPostTrip>

  init {
    this.__db = __db
    this.__insertionAdapterOfTrackHeader = object : EntityInsertionAdapter<TrackHeader>(__db) {
      // Column order here defines bind indexes 1 to 30. The id comes last, wrapped in nullif, so
      // an id of 0 is sent as NULL and the table assigns a fresh key, while a nonzero id such as
      // 42 targets row 42.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `header` (`status`,`origin`,`destination`,`duration`,`distance`,`startTimestamp`,`endTimestamp`,`remoteAnonTrackId`,`remoteAuthTrackId`,`trackHash`,`competitions`,`gamePoints`,`funFacts`,`elevationProfile`,`trackLabel`,`averageSpeed`,`maxSpeed`,`elevationGain`,`bikeType`,`name`,`description`,`feedback`,`staticImageUrl`,`imageUrls`,`processing`,`updatedAt`,`geojson`,`boundingBox`,`elevations`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackHeader) {
        // Status is stored as an integer.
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
        statement.bindLong(10, entity.trackHash)
        // A converter may return null, and then the column is stored as NULL rather than as an
        // empty string.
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
          // Speeds are widened to double for a REAL column.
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
          // Elevation gain is stored as an integer.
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
          // Feedback is stored as text from feedbackToString, so reading it back depends on the
          // same text form.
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
        // The boolean is stored as 1 or 0.
        statement.bindLong(25, if (entity.processing) 1L else 0L)
        statement.bindLong(26, entity.updatedAt)
        // Geojson is stored as a blob of bytes, not as text.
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
        // The nullif in the SQL turns 0 into NULL, so a new header needs id 0 to get a generated
        // key.
        statement.bindLong(30, entity.id)
      }
    }
    // IGNORE variant. When the key or another unique constraint already matches, nothing is
    // written and no error is raised.
    this.__insertionAdapterOfTrackHeader_1 = object : EntityInsertionAdapter<TrackHeader>(__db) {
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `header` (`status`,`origin`,`destination`,`duration`,`distance`,`startTimestamp`,`endTimestamp`,`remoteAnonTrackId`,`remoteAuthTrackId`,`trackHash`,`competitions`,`gamePoints`,`funFacts`,`elevationProfile`,`trackLabel`,`averageSpeed`,`maxSpeed`,`elevationGain`,`bikeType`,`name`,`description`,`feedback`,`staticImageUrl`,`imageUrls`,`processing`,`updatedAt`,`geojson`,`boundingBox`,`elevations`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      // Binding is identical to the REPLACE adapter, so any column change must be made in both
      // places.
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
        statement.bindLong(10, entity.trackHash)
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
      // Column order defines indexes 1 to 11. As with the header, an id of 0 becomes NULL and a
      // new key is assigned.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `location` (`headerId`,`timestamp`,`latitude`,`longitude`,`quality`,`segment`,`elevation`,`speed`,`bearing`,`accuracy`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackLocation) {
        // headerId links this point to its header row.
        statement.bindLong(1, entity.headerId)
        statement.bindLong(2, entity.timestamp)
        statement.bindDouble(3, entity.latitude)
        statement.bindDouble(4, entity.longitude)
        statement.bindLong(5, entity.quality.toLong())
        statement.bindLong(6, entity.segment.toLong())
        if (entity.elevation == null) {
          statement.bindNull(7)
        } else {
          // Elevation is stored as an integer.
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
        statement.bindLong(11, entity.id)
      }
    }
    this.__insertionAdapterOfTrackNavigation =
        object : EntityInsertionAdapter<TrackNavigation>(__db) {
      // An id of 0 becomes NULL, so a new navigation row gets a generated key.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `navigation` (`headerId`,`responseId`,`planId`,`timestamp`,`id`) VALUES (?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackNavigation) {
        statement.bindLong(1, entity.headerId)
        if (entity.responseId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.responseId)
        }
        if (entity.planId == null) {
          statement.bindNull(3)
        } else {
          // planId is stored as an integer, and null stays NULL.
          statement.bindLong(3, entity.planId.toLong())
        }
        statement.bindLong(4, entity.timestamp)
        statement.bindLong(5, entity.id)
      }
    }
    this.__insertionAdapterOfTrackGeoJson = object : EntityInsertionAdapter<TrackGeoJson>(__db) {
      // Coordinates are stored as one text value per row, keyed by headerId.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `geojson` (`headerId`,`lineStringCoordinates`,`id`) VALUES (?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackGeoJson) {
        statement.bindLong(1, entity.headerId)
        if (entity.lineStringCoordinates == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.lineStringCoordinates)
        }
        statement.bindLong(3, entity.id)
      }
    }
    this.__insertionAdapterOfMapMatchedHeader = object : EntityInsertionAdapter<MapMatchedHeader>(__db) {
      // Both geojson and boundingBox reuse the header converters, so the stored format matches the
      // header table.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `matched` (`headerId`,`geojson`,`surface`,`stress`,`distanceInMeters`,`boundingBox`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

      public override fun bind(statement: SupportSQLiteStatement, entity: MapMatchedHeader) {
        statement.bindLong(1, entity.headerId)
        val _tmp: ByteArray? = TrackTypeConverters.saveMapMatchedData(entity.geojson)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindBlob(2, _tmp)
        }
        // A null surface map is stored as NULL. Otherwise it is JSON text written with the shared
        // serializer.
        val _tmp_1: String? = entity.surface?.let { it -> Json.encodeToString(TrackTypeConverters.surfaceMapSerializer, it) }
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
        // Stress has no null branch here. It is always stored as JSON text, and an empty map still
        // produces a JSON value.
        val _tmp_2: String = Json.encodeToString(TrackTypeConverters.stressMapSerializer, entity.stress)
        statement.bindString(4, _tmp_2)
        if (entity.distanceInMeters == null) {
          statement.bindNull(5)
        } else {
          // Distance is stored as whole metres.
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
      // Unlike the other tables, id is the third column, so nullif sits in the third slot. Each
      // location is spread over a _lat/_lon column pair, from origin through sample08.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `fingerprint` (`headerId`,`distance`,`id`,`origin_lat`,`origin_lon`,`destination_lat`,`destination_lon`,`sample01_lat`,`sample01_lon`,`sample02_lat`,`sample02_lon`,`sample03_lat`,`sample03_lon`,`sample04_lat`,`sample04_lon`,`sample05_lat`,`sample05_lon`,`sample06_lat`,`sample06_lon`,`sample07_lat`,`sample07_lon`,`sample08_lat`,`sample08_lon`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackFingerprint) {
        statement.bindLong(1, entity.headerId)
        statement.bindDouble(2, entity.distance)
        // An id of 0 becomes NULL through nullif, and a new key is assigned.
        statement.bindLong(3, entity.id)
        val _tmp: SimpleLocation? = entity.origin
        // A null location writes NULL to both columns of its pair, so each pair is either fully
        // set or fully NULL.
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
      // When no row has this id, the delete affects nothing and raises no error.
      public override fun createQuery(): String = "DELETE FROM `header` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackIdOnly) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__deletionAdapterOfTrackAuthIdOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackAuthIdOnly>(__db) {
      // Every header row whose remote auth id matches is removed.
      public override fun createQuery(): String = "DELETE FROM `header` WHERE `remoteAuthTrackId` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackAuthIdOnly) {
        // In SQL, `= NULL` is never true, so a null remoteAuthTrackId deletes no rows.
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
      // The id is written back to itself, so indexes 1 and 4 both take entity.id. A null remote id
      // clears the stored value. OR ABORT stops this statement on a constraint error and undoes
      // its changes.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`remoteAuthTrackId` = ?,`remoteAnonTrackId` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackRemoteIdsOnly) {
        // Must equal the WHERE id at index 4, or the row's key would change.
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
        statement.bindLong(4, entity.id)
      }
    }
    AtomicBoolean(false)
    this.__updateAdapterOfTrackDestinationOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackDestinationOnly>(__db) {
      // Only the destination changes, and a null destination clears it.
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
      // These five columns are overwritten as a group, so a null here clears the stored value
      // instead of keeping it.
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
        // The feedback is read once into a local so the null check and the conversion use the same
        // value.
        val _tmpFeedback: UserFeedbackType? = entity.feedback
        if (_tmpFeedback == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, feedbackToString(_tmpFeedback))
        }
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
        // The WHERE id must match index 1, or the row's key would change.
        statement.bindLong(7, entity.id)
      }
    }
    AtomicBoolean(false)
    AtomicBoolean(false)
    this.__updateAdapterOfTrackStatusOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackStatusOnly>(__db) {
      // Only the status changes, again as an integer, with the id written back to itself.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`status` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackStatusOnly) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.status.toLong())
        statement.bindLong(3, entity.id)
      }
    }
    this.__updateAdapterOfTrackCompetitionsOnlyAsTrackHeader = object :
        EntityDeletionOrUpdateAdapter<TrackCompetitionsOnly>(__db) {
      // A converter result of null clears the stored competitions.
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
      // Updates the trip summary columns and status in one statement. origin, destination,
      // averageSpeed and the other unlisted columns keep their values.
      public override fun createQuery(): String = "UPDATE OR ABORT `header` SET `id` = ?,`duration` = ?,`distance` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`trackHash` = ?,`trackLabel` = ?,`maxSpeed` = ?,`bikeType` = ?,`status` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: TrackPostTrip) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.duration)
        statement.bindDouble(3, entity.distance)
        statement.bindLong(4, entity.startTimestamp)
        statement.bindLong(5, entity.endTimestamp)
        statement.bindLong(6, entity.trackHash)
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
        // Index 10 is the status, and index 11 is the WHERE id, which must equal index 1.
        statement.bindLong(10, entity.status.toLong())
        statement.bindLong(11, entity.id)
      }
    }
  }
}
