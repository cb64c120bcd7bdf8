/*
 * Feeds positional pages to the paging library by calling a suspend loader from coroutines on the
 * main dispatcher. The first load passes the total count so the list can size itself, and later
 * loads return only the users in the requested range.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail

import androidx.paging.PositionalDataSource
import com.cyrolix.bikeapp.api.backend.UserLB
import com.cyrolix.bikeapp.data.model.UserLBWindow
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RankingUserDataSource(val loader: RankingUserLoader) :
    PositionalDataSource<UserLB>() {

    interface RankingUserLoader {
        suspend fun loadUsers(position: Int, size: Int): UserLBWindow?
    }

    /**
     * Parent of every launched load, so cancelling it stops all pending requests.
     */
    val job: CompletableJob = Job()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<UserLB>) {
        // The returned users are reported as starting exactly at this requested position.
        val position = params.requestedStartPosition
        val size = params.requestedLoadSize
        scope.launch {
            loader.loadUsers(position, size)?.let { window ->
                callback.onResult(window.users, position, window.totalCount)
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<UserLB>) {
        scope.launch {
            loader.loadUsers(params.startPosition, params.loadSize)?.let { window ->
                callback.onResult(window.users)
            }
        }
    }
}
