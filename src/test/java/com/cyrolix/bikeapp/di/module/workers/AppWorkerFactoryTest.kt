/*
 * Starts the app through AppTest, then takes the WorkManager instance the app configured and its
 * worker factory, cast to AppWorkerFactory. create builds WorkerParameters by hand from that
 * WorkManager's executors, database and processor, so workers are made as WorkManager itself would
 * make them. Each registered class must yield an instance of that exact class. A legacy job class
 * name yields CleanupWorker, and an unknown name yields nothing.
 */
package com.cyrolix.bikeapp.di.module.workers

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.cyrolix.bikeapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The background work BikeApp hands to WorkManager is created by the app's own worker factory. */
@RunWith(RobolectricTestRunner::class)
class AppWorkerFactoryTest : AppTest() {
    private val workManager get() = WorkManagerImpl.getInstance(app)
    private val factory get() = workManager.configuration.workerFactory

    /**
     * createWorkerWithDefaultFallback tries the factory first, then reflection; for a class that
     * cannot be found it returns null.
     */
    private fun create(className: String): ListenableWorker? = factory.createWorkerWithDefaultFallback(app, className,
        WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            workManager.configuration.executor, workManager.workTaskExecutor, factory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor)))

    @Test
    fun everyRegisteredWorkerIsCreatedWithItsDependencies() {
        val registered = (factory as AppWorkerFactory).creators.keys
        // The count is fixed at 18, so adding or removing a registration means changing this
        // number.
        assertEquals(18, registered.size)
        // Each worker must be of exactly its registered class, not a subclass.
        registered.forEach { assertEquals(it, create(it.name)!!::class.java) }
    }

    @Test
    fun aLegacyWorkerEndsAsFailedAndAnUnknownOneIsNotCreated() {
        val legacy = create("com.evernote.android.job.work.PlatformWorker") as AppWorkerFactory.CleanupWorker
        assertEquals(ListenableWorker.Result.failure(), legacy.doWork())
        assertNull(create("com.cyrolix.bikeapp.NoSuchWorker"))
    }
}
