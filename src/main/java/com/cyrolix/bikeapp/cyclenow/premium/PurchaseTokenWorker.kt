/*
 * Uploads a store purchase confirmation to the backend in the background, then triggers a premium
 * status sync on success. doWork reads the purchase fields from input data and builds a
 * PurchaseConfirmation. It gets an ID token from AuthProvider and posts both through CycleNowApi,
 * all on the IO dispatcher. Missing required fields or a 4xx response end the work as failed. Not
 * being logged in, a token error, any thrown exception and other unsuccessful responses request a
 * retry.
 */
package com.cyrolix.bikeapp.cyclenow.premium

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.purchases.PurchaseConfirmation
import com.cyrolix.bikeapp.core.utils.EnumParser
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.cyclenow.NotLoggedIn
import com.cyrolix.bikeapp.cyclenow.Token
import com.cyrolix.bikeapp.cyclenow.TokenException
import com.cyrolix.bikeapp.ui.user.subscription.HeroUpdateEngine
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltWorker
class PurchaseTokenWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val heroUpdateEngine: HeroUpdateEngine,
    private val cycleNowApi: CycleNowApi,
    private val authProvider: AuthProvider
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val timeStamp = inputData.getString(PARAM_TIMESTAMP)
        val sku = inputData.getString(PARAM_PURCHASE_SKU)
        val type =
            EnumParser.parse(inputData.getString(PARAM_TYPE), PurchaseConfirmation.ProductType.SUBSCRIPTION)
        val token = inputData.getString(PARAM_TOKEN)
        val packageName = inputData.getString(PARAM_PACKAGE)
        // Actions are optional: a missing array becomes an empty list instead of failing the job.
        val purchaseActions = inputData.getStringArray(PARAM_PURCHASE_ACTIONS)
            ?.toList()
            .orEmpty()
        // Only these four fields are required, and the whole input data is logged so the missing
        // one can be seen.
        if (timeStamp == null || sku == null || token == null || packageName == null) {
            Timber.w(PurchaseTokenUploadException("Malformed extras: $inputData"))
            return@withContext Result.failure()
        }

        val purchaseConfirm =
            PurchaseConfirmation(timeStamp, sku, type, token, packageName, purchaseActions)
        // Every path that leaves this empty returns early, so the post below always uses the token
        // from a Token result.
        var bearerToken = ""
        try {
            bearerToken = when (val tokenResult = authProvider.getIdToken()) {
                is Token -> tokenResult.token
                is NotLoggedIn -> {
                    Timber.d("User not logged in")
                    // Returns retry rather than failure, so the upload runs again on a later
                    // attempt instead of being dropped.
                    return@withContext Result.retry()
                }
                is TokenException -> {
                    Timber.d(tokenResult.e)
                    return@withContext Result.retry()
                }
            }
        } catch (e: Exception) {
            Timber.w(e)
            return@withContext Result.retry()
        }

        try {
            val response = cycleNowApi.postPurchase(purchaseConfirm, bearerToken)
            return@withContext if (response.isSuccessful) {
                // The sync is asked for only after the backend accepted the purchase, and before
                // the work reports success.
                heroUpdateEngine.checkSync(true)
                Result.success()
            } else {
                // If reading the error body throws, the outer catch turns that into a retry.
                Timber.w(
                    PurchaseTokenUploadException(
                        "Response ${response.code()}: ${response.errorBody()?.string() ?: "Empty error body"}"
                    )
                )
                // Client errors are permanent, anything else is retried
                if (response.code() in 400..499) Result.failure()
                else Result.retry()
            }
        } catch (e: Exception) {
            Timber.w(e)
            return@withContext Result.retry()
        }
    }

    /**
     * Never thrown here; it is only created to be logged through Timber.w.
     */
    class PurchaseTokenUploadException(message: String) :
        RuntimeException(message)

    companion object {

        private const val PARAM_TIMESTAMP = "UC_TIMESTAMP"
        private const val PARAM_PURCHASE_SKU = "UC_SKU"
        private const val PARAM_TYPE = "UC_TYPE"
        private const val PARAM_TOKEN = "UC_TOKEN"
        private const val PARAM_PACKAGE = "UC_PACKAGE"
        private const val PARAM_PURCHASE_ACTIONS = "UC_ACTIONS"
    }
}
