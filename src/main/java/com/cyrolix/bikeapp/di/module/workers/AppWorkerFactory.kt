/*
 * Builds WorkManager workers by class name. Two listed class names get a worker that only fails.
 * Any other name is loaded and matched against an injected map of provider-backed factories, and
 * the matched factory creates the worker. A name that cannot be loaded is logged and yields null,
 * while a loaded class with no matching key throws.
 */
package com.cyrolix.bikeapp.di.module.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

class AppWorkerFactory @Inject constructor(
    val creators: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ChildWorkerFactory<out ListenableWorker>>>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        try {
            // These legacy worker classes get a worker that always fails
            if (workerClassName == "com.evernote.android.job.work.PlatformWorker" ||
                workerClassName == "com.cyrolix.bikeapp.cyclenow.rides.GameSyncWorker") {
                return CleanupWorker(appContext, workerParameters)
            }

            // Throws ClassNotFoundException for a name that is not on the classpath, and the catch
            // below turns that into a logged null.
            val workerClass = Class.forName(workerClassName)
            // Takes the first entry, in the map's iteration order, whose key is workerClass itself
            // or a subtype of it.
            val foundEntry =
                creators.entries.find { workerClass.isAssignableFrom(it.key) }

            val factoryProvider = foundEntry?.value
                ?: throw IllegalArgumentException("Unknown worker class name: $workerClassName")

            // The factory is obtained from its provider on every call and then builds the worker
            // from the given context and parameters.
            return factoryProvider.get().create(appContext, workerParameters)

        } catch (e: ClassNotFoundException) {
            Timber.e(e)
            return null
        }
    }

    /**
     * Its doWork returns failure at once, so work stored under the two listed names ends without
     * running anything.
     */
    class CleanupWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
        override fun doWork(): Result {
            return Result.failure()
        }
    }
}
