/*
 * Pairs a foreign table name with its last update time.
 */
package com.cyrolix.bikeapp.data.model

data class TableMetadata(
    val foreignTableName: String,
    val lastUpdate: Long,
)
