/*
 * Runs as a WorkManager job that joins an anonymous user to a non-anonymous one through
 * UserRepository. It reads both IDs, the optional tokens and a mode flag from input Data that
 * createData builds with the same private keys, then maps the repository's Resource to success,
 * retry or failure.
 */
package com.cyrolix.bikeapp.cyclenow

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import timber.log.Timber

class MergeUserWorker(context: Context, workerParams: WorkerParameters, val userRepository: UserRepository) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val anonymousId = inputData.getString(ANONYMOUS_ID)
        val anonymousToken = inputData.getString(ANONYMOUS_TOKEN)
        val nonAnonymousId = inputData.getString(NON_ANONYMOUS_ID)
        val nonAnonymousToken = inputData.getString(NON_ANONYMOUS_TOKEN)
        // A missing TRANSFER_DATA entry counts as true, so mergeUser runs unless the caller passed
        // false.
        val transferData = inputData.getBoolean(TRANSFER_DATA, true)

        // Only the two IDs are required, and tokens may be null; without either ID the job fails
        // for good instead of retrying.
        if (anonymousId == null || nonAnonymousId == null) {
            Timber.e("User merge failed, no user IDs")
            return ListenableWorker.Result.failure()
        }

        // The flag selects inversely: false calls transferPlus, true calls mergeUser.
        val result = if (!transferData) {
            userRepository.transferPlus(anonymousId, nonAnonymousId, anonymousToken, nonAnonymousToken)
        } else {
            userRepository.mergeUser(anonymousId, nonAnonymousId, anonymousToken, nonAnonymousToken)
        }

        return if (result is Success) {
            ListenableWorker.Result.success()
        } else if (result is Error && result.errorCode == Resource.ErrorCode.NO_NETWORK) {
            // Retry later when the failure is only caused by a missing connection
            ListenableWorker.Result.retry()
        } else {
            // Reached for any non-Success result other than a NO_NETWORK Error; the as? casts
            // print null fields if result is not an Error.
            Timber.e("User merge failed, error(${(result as? Error)?.errorCode}): ${(result as? Error)?.error?.message}")
            ListenableWorker.Result.failure()
        }
    }

    companion object {

        private const val ANONYMOUS_ID = "ANONYMOUS_ID"
        private const val ANONYMOUS_TOKEN = "ANONYMOUS_TOKEN"
        private const val NON_ANONYMOUS_ID = "NON_ANONYMOUS_ID"
        private const val NON_ANONYMOUS_TOKEN = "NON_ANONYMOUS_TOKEN"
        private const val TRANSFER_DATA = "TRANSFER_DATA"

        /**
         * Null tokens are stored as null entries, which getString in doWork reads back as null.
         */
        fun createData(
            anonymousId: String,
            nonAnonymousId: String,
            anonymousToken: String?,
            nonAnonymousToken: String?,
            transferData: Boolean
        ): Data {
            return workDataOf(
                ANONYMOUS_ID to anonymousId,
                NON_ANONYMOUS_ID to nonAnonymousId,
                ANONYMOUS_TOKEN to anonymousToken,
                NON_ANONYMOUS_TOKEN to nonAnonymousToken,
                TRANSFER_DATA to transferData,
            )
        }
    }
}
