/*
 * Builds WorkManager one-time requests for the app's background tasks, all gated on the shared
 * requireConnected constraints, and hands callers a way to follow each one: LiveData of WorkInfo,
 * a suspended WorkInfo snapshot, or a request id. Unique work names decide whether a new request
 * replaces, keeps or appends to an existing one, while plain enqueue calls let duplicates run side
 * by side. suspendForTrackSync enqueues a track sync and races its finished state against a
 * watchdog that reports no network if the work is still enqueued after a timeout.
 */
package com.cyrolix.bikeapp.cyclenow

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.cyrolix.bikeapp.api.backend.ContactUsModel
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.network.ApiResult
import com.cyrolix.bikeapp.core.utils.network.ApiSuccess
import com.cyrolix.bikeapp.cyclenow.communication.ContactUsWorker
import com.cyrolix.bikeapp.cyclenow.communication.MarkMessageReadWorker
import com.cyrolix.bikeapp.cyclenow.device.DeleteDeviceWorker
import com.cyrolix.bikeapp.cyclenow.profile.DeviceRefreshWorker
import com.cyrolix.bikeapp.cyclenow.profile.UploadAvatarWorker
import com.cyrolix.bikeapp.cyclenow.profile.UploadProfileWorker
import com.cyrolix.bikeapp.cyclenow.rides.TrackSyncWorker
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * sendFeedback casts workManager to WorkManagerImpl, so any other WorkManager implementation
 * throws ClassCastException there.
 */
class CycleNowWork(@JvmField val workManager: WorkManager) {

    /**
     * Built once and passed to every request here, so no work starts until the device has a
     * connected network.
     */
    @JvmField val requireConnected = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /**
     * delay is in seconds, and 0 means no initial delay. REPLACE cancels any pending or running
     * vehicle sync, so only the newest request is left.
     */
    fun vehicleSync(delay: Long): LiveData<WorkInfo> {
        val builder = OneTimeWorkRequestBuilder<VehicleSyncWorker>().setConstraints(requireConnected)
        if (delay != 0L) {
            builder.setInitialDelay(delay, TimeUnit.SECONDS)
        }

        val request = builder.build()
        workManager.enqueueUniqueWork("vehicle-sync-worker-tag", ExistingWorkPolicy.REPLACE, request)
        return workManager.getWorkInfoByIdLiveData(request.id)
    }

    fun uploadUserProfile(): LiveData<WorkInfo> {
        val request = OneTimeWorkRequestBuilder<UploadProfileWorker>()
                .setConstraints(requireConnected)
                .build()
        workManager.enqueueUniqueWork(UPLOAD_PROFILE_WORKER_TAG, ExistingWorkPolicy.REPLACE, request)
        return workManager.getWorkInfoByIdLiveData(request.id)
    }

    fun uploadUserAvatar(): LiveData<WorkInfo> {
        val request = OneTimeWorkRequestBuilder<UploadAvatarWorker>()
                .setConstraints(requireConnected)
                .build()
        workManager.enqueueUniqueWork(UPLOAD_AVATAR_WORKER_TAG, ExistingWorkPolicy.REPLACE, request)
        return workManager.getWorkInfoByIdLiveData(request.id)
    }

    /**
     * KEEP leaves an unfinished earlier request in place and drops this one together with its
     * 10-minute delay. That is why the result follows the unique work name rather than request.id.
     */
    fun uploadPolicyAgreement(delayed: Boolean): LiveData<WorkInfo> {
        val builder = OneTimeWorkRequestBuilder<PolicyAgreementWorker>().setConstraints(requireConnected)
        if (delayed) {
            builder.setInitialDelay(10, TimeUnit.MINUTES)
        }

        val request = builder.build()
        workManager.enqueueUniqueWork(POLICY_AGREEMENT_WORKER_TAG, ExistingWorkPolicy.KEEP, request)
        val result = MediatorLiveData<WorkInfo>()
        // Only the first WorkInfo under the name is forwarded, and an empty list leaves the
        // current value unchanged.
        result.addSource(workManager.getWorkInfosForUniqueWorkLiveData(POLICY_AGREEMENT_WORKER_TAG)) { infos ->
            infos.firstOrNull()?.let { result.value = it }
        }
        return result
    }

    fun uploadDeviceToken(fcmToken: String?): LiveData<WorkInfo> {
        val data = mapOf<String, String?>(
                "fcm-token" to fcmToken
        ).let(DataMapper::toData)
        val request = OneTimeWorkRequestBuilder<DeviceRefreshWorker>()
                .setConstraints(requireConnected)
                .setInputData(data)
                .build()
        // REPLACE keeps only the most recent token upload.
        workManager.enqueueUniqueWork(DEVICE_REFRESH_WORKER_TAG, ExistingWorkPolicy.REPLACE, request)
        return workManager.getWorkInfoByIdLiveData(request.id)
    }

    fun markNotificationRead(notificationId: String?): LiveData<WorkInfo> {
        val data = mapOf<String, String?>(
                "mark-message-read-notification-id" to notificationId
        ).let(DataMapper::toData)
        val request = OneTimeWorkRequestBuilder<MarkMessageReadWorker>()
                .setConstraints(requireConnected)
                .setInputData(data)
                .addTag(MARK_NOTIFICATION_READ_TAG)
                .build()
        // This is a plain enqueue, not unique work, so marking several notifications queues one
        // worker for each, all sharing the same tag.
        workManager.enqueue(request)
        return workManager.getWorkInfoByIdLiveData(request.id)
    }

    fun deleteDevice(uid: String, instanceId: String?): LiveData<WorkInfo> {
        val data = mapOf<String, String?>(
                "delete-uid" to uid,
                "delete-instance-id" to instanceId
        ).let(DataMapper::toData)
        val request = OneTimeWorkRequestBuilder<DeleteDeviceWorker>()
            .setConstraints(requireConnected)
            .setInputData(data)
            .addTag(DELETE_LOGOUT_REQUEST)
            .build()
        // Delete requests are not deduplicated either, so each call queues its own worker.
        workManager.enqueue(request)
        return workManager.getWorkInfoByIdLiveData(request.id)
    }

    /**
     * Suspends only until WorkManager returns a WorkInfo snapshot just after enqueueing, not until
     * the worker finishes. It differs from enqueueMergeUserWork only in passing false as the last
     * argument to createData.
     */
    suspend fun enqueueTransferPlusWork(anonymousUid: String, nonAnonymousUid: String, anonymousToken: String?, nonAnonymousToken: String?): WorkInfo {
        val data =  MergeUserWorker.createData(anonymousUid, nonAnonymousUid, anonymousToken, nonAnonymousToken, false)
        val request = OneTimeWorkRequestBuilder<MergeUserWorker>()
            .setConstraints(requireConnected)
            .setInputData(data)
            .addTag(MERGE_USER_TAG)
            .build()
        workManager.enqueue(request)
        return workManager.getWorkInfoById(request.id).awaitResult()
    }

    suspend fun enqueueMergeUserWork(anonymousUid: String, nonAnonymousUid: String, anonymousToken: String?, nonAnonymousToken: String?): WorkInfo {
        val data =  MergeUserWorker.createData(anonymousUid, nonAnonymousUid, anonymousToken, nonAnonymousToken, true)
        val request = OneTimeWorkRequestBuilder<MergeUserWorker>()
            .setConstraints(requireConnected)
            .setInputData(data)
            .addTag(MERGE_USER_TAG)
            .build()
        workManager.enqueue(request)
        return workManager.getWorkInfoById(request.id).awaitResult()
    }

    /**
     * Queues a support message from the contact screen, with the signed-in user and the device
     * facts that help to answer it.
     */
    fun sendFeedback(message: String, email: String?, sourceScreen: String?): LiveData<WorkInfo> {
        val user = FirebaseAuth.getInstance().currentUser
        // The application context is read from WorkManagerImpl so the feedback can include the
        // device's total memory.
        val context = (workManager as WorkManagerImpl).applicationContext
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        // Fills the four placeholders in the form "MANUFACTURER PRODUCT (DEVICE // MODEL)".
        val device = String.format("%s %s (%s // %s)", Build.MANUFACTURER, Build.PRODUCT, Build.DEVICE, Build.MODEL)
        // User id and name stay null when nobody is signed in. totalMem is in bytes, and dividing
        // by 1048576 (1024 × 1024) gives MiB, so 4294967296 bytes becomes 4096.
        val model = ContactUsModel(
            user?.uid, user?.displayName, email, "ucdublin", true, "Android", Build.VERSION.RELEASE, "9.10.0",
            558, device, (memory.totalMem / 1048576L).toInt(), message, DateTimeUtils.toISO(Date()), sourceScreen
        )
        // The whole model travels as one JSON string in the worker's input Data.
        val request = OneTimeWorkRequestBuilder<ContactUsWorker>()
            .addTag("contact-us-worker")
            .setConstraints(requireConnected)
            .setInputData(workDataOf("message-json" to Gson().toJson(model)))
            .build()
        workManager.enqueue(request)
        return workManager.getWorkInfoByIdLiveData(request.id)
    }

    /**
     * Returns the id so callers can follow this exact request. APPEND_OR_REPLACE chains the
     * request after unfinished sync work under the same name, or starts a new chain if the earlier
     * one failed or was cancelled. A delay of zero or less adds no initial delay.
     */
    fun enqueueTrackSync(delay: Long): UUID {
        val request = OneTimeWorkRequestBuilder<TrackSyncWorker>()
            .addTag(START_SYNC_WORK)
            .setConstraints(requireConnected)
            .apply {
                if (delay > 0) setInitialDelay(delay, TimeUnit.SECONDS)
            }.build()
        workManager.enqueueUniqueWork(START_SYNC_WORK, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        return request.id
    }

    /**
     * Returns whichever comes first: the work's own outcome once it finishes, or a NO_NETWORK
     * error from the watchdog.
     */
    suspend fun suspendForTrackSync(initialDelay: Long = 0, timeoutMillis: Long = Long.MAX_VALUE): ApiResult<Unit> {
        val requestId = enqueueTrackSync(initialDelay)
        // The watchdog starts counting at enqueue, so a positive initial delay in seconds is
        // added; for example, timeoutMillis 30000 with initialDelay 5 gives 35000 ms.
        // Long.MAX_VALUE is kept unchanged to mean no watchdog and so never overflows.
        val watchdogTimeout = if (timeoutMillis == Long.MAX_VALUE || initialDelay <= 0) timeoutMillis
            else timeoutMillis + TimeUnit.SECONDS.toMillis(initialDelay)
        val watchdogFlow: Flow<ApiResult<Unit>> = watchdogFlow(watchdogTimeout, requestId)
        val workFlow = workManager.getWorkInfoByIdLiveData(requestId).asFlow()
            .dropWhile { !it.state.isFinished }
            .map { workInfo ->
                when(workInfo.state) {
                    WorkInfo.State.SUCCEEDED -> ApiSuccess(Unit)
                    WorkInfo.State.FAILED -> ApiResult.error()
                    WorkInfo.State.CANCELLED -> ApiResult.error()
                    else -> throw IllegalStateException("Invalid flow filter result $workInfo")
                }
            }
        // merge collects both flows at once, and first() cancels the other as soon as either
        // emits. When the watchdog emits nothing, the work flow alone decides the result.
        return merge(watchdogFlow, workFlow).first()
    }

    private fun watchdogFlow(
        timeoutMillis: Long,
        requestId: UUID
    ): Flow<ApiResult<Unit>> = flow {
        // With no timeout, the flow completes without emitting and leaves merge waiting on the
        // work alone.
        if (timeoutMillis == Long.MAX_VALUE) return@flow
        delay(timeoutMillis)

        val state = workManager.getWorkInfoById(requestId).awaitResult()
        // A request appended behind another sync is BLOCKED rather than ENQUEUED, so it does not
        // produce this error, and running work doesn't either.
        if (state.state == WorkInfo.State.ENQUEUED) {
            // The work requires a connected network, so still being enqueued after the timeout means there is no network
            emit(ApiResult.error(null, Resource.ErrorCode.NO_NETWORK))
        }
    }

    /**
     * START_SYNC_WORK serves as both the tag and the unique work name for track sync.
     */
    companion object {
        const val POLICY_AGREEMENT_WORKER_TAG = "policy-agreement-worker"
        const val UPLOAD_PROFILE_WORKER_TAG = "upload-profile-worker"
        const val UPLOAD_AVATAR_WORKER_TAG = "upload-avatar-worker"
        private const val MARK_NOTIFICATION_READ_TAG = "mark-message-read-tag"
        const val DEVICE_REFRESH_WORKER_TAG = "device-refresh-worker"
        const val MERGE_USER_TAG = "merge_user-worker"
        const val DELETE_LOGOUT_REQUEST = "delete-device-worker"
        const val START_SYNC_WORK = "start-sync-work"
    }
}
