/*
 * Maps a cache row to its stored data string, giving null when the row itself is null.
 */
package com.cyrolix.bikeapp.dbtasks

import androidx.arch.core.util.Function
import com.cyrolix.bikeapp.persistence.model.CacheEntity

internal class CacheEntityDataFunction : Function<CacheEntity?, String?> {

    override fun apply(input: CacheEntity?): String? = input?.data
}
