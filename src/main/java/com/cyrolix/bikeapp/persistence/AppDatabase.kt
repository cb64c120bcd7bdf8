/*
 * Declares the main Room database with fourteen abstract DAO accessors, whose implementations Room
 * generates. The DAOs cover trips, plans, places, areas, vehicles, messages, metadata, cache,
 * badges, games data and map layers. Track data is kept in the separate TrackDatabase.
 */
package com.cyrolix.bikeapp.persistence

import androidx.room.RoomDatabase
import com.cyrolix.bikeapp.data.local.AreaDao
import com.cyrolix.bikeapp.data.local.MapLayerDao
import com.cyrolix.bikeapp.data.local.MetadataDao
import com.cyrolix.bikeapp.data.local.PlanDao
import com.cyrolix.bikeapp.data.local.SavedPlanDao
import com.cyrolix.bikeapp.data.local.TripDao
import com.cyrolix.bikeapp.data.local.VehicleDao
import com.cyrolix.bikeapp.data.local.games.ChallengeDao
import com.cyrolix.bikeapp.data.local.games.CompetitionDao
import com.cyrolix.bikeapp.data.local.games.LeaderboardDao
import com.cyrolix.bikeapp.persistence.dao.BadgeDao
import com.cyrolix.bikeapp.persistence.dao.CacheDao
import com.cyrolix.bikeapp.persistence.dao.MessageDao
import com.cyrolix.bikeapp.persistence.dao.PlaceDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun tripDao(): TripDao

    abstract fun planDao(): PlanDao

    abstract fun savedPlanDao(): SavedPlanDao

    abstract fun placeDao(): PlaceDao

    abstract fun areaDao(): AreaDao

    abstract fun vehicleDao(): VehicleDao

    abstract fun messageDao(): MessageDao

    abstract fun metadataDao(): MetadataDao

    abstract fun cacheDao(): CacheDao

    abstract fun badgeDao(): BadgeDao

    abstract fun challengeDao(): ChallengeDao

    abstract fun leaderboardDao(): LeaderboardDao

    abstract fun competitionDao(): CompetitionDao

    abstract fun mapLayerDao(): MapLayerDao

    /**
     * An empty companion lets other files declare extension functions on AppDatabase.Companion.
     */
    companion object
}
