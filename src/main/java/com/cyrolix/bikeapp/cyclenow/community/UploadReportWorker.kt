/*
 * Uploads one map object report in the background. The report arrives as JSON in the job's input
 * data and is posted through the report repository. On success the stored map object is refreshed
 * and the server's id is returned as output data.
 */
package com.cyrolix.bikeapp.cyclenow.community

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.cyrolix.bikeapp.core.data.repository.common.Error
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.data.repository.common.Success
import com.cyrolix.bikeapp.cyclenow.ReportRepository
import com.cyrolix.bikeapp.data.model.MapObjectReport
import timber.log.Timber

class UploadReportWorker(context: Context, workerParams: WorkerParameters, private val reportRepository: ReportRepository) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        try {
            // Malformed JSON throws JsonSyntaxException, caught below. A missing input string
            // makes Gson return null, which fails here.
            val report = Gson().fromJson(inputData.getString("upload-report-json"), MapObjectReport::class.java)
                ?: return Result.failure()

            // A report without a place can never be sent.
            val location = report.location ?: return Result.failure()
            when (val response = reportRepository.postReport(
                location,
                report.name,
                report.comment,
                report.layerId,
                report.validity,
                report.acceptsCardPayment,
            )) {
                is Success -> {
                    // Refreshes the stored map object using the id the server returned.
                    reportRepository.refreshMapObjectInDb(response.data.id)
                    return Result.success(
                        workDataOf("upload-result-id" to response.data.id)
                    )
                }
                is Error -> {
                    // Only a missing network counts as temporary. Any other error code fails
                    // without retry.
                    return if (response.errorCode == Resource.ErrorCode.NO_NETWORK) {
                        Result.retry()
                    } else {
                        Result.failure()
                    }
                }
                else -> return Result.failure()
            }
        } catch (e: JsonSyntaxException) {
            Timber.w(e)
            return Result.failure()
        }
    }

    companion object
}
