/*
 * Each create() call returns a new RankingUserDataSource sharing the single loader, so the paged
 * list can obtain a fresh source whenever it needs one.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail

import androidx.paging.DataSource
import com.cyrolix.bikeapp.api.backend.UserLB

class RankingDataSourceFactory(
    private val loader: RankingUserDataSource.RankingUserLoader,
) : DataSource.Factory<Int, UserLB>() {
    override fun create(): DataSource<Int, UserLB> {
        return RankingUserDataSource(loader)
    }
}
