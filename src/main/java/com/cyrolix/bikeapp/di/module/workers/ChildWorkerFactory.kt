/*
 * Creates one worker type from the context and parameters WorkManager passes, and AppWorkerFactory
 * selects these factories by worker class.
 */
package com.cyrolix.bikeapp.di.module.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface ChildWorkerFactory<T: ListenableWorker> {
    fun create(appContext: Context, workerParameters: WorkerParameters): T
}
