/*
 * Supplies WorkManager through a Provider: each get() returns WorkManagerImpl.getInstance for the
 * provided context. The result is typed as Any, so callers must cast it.
 */
package com.cyrolix.bikeapp.di.module.workers

import android.content.Context
import androidx.work.impl.WorkManagerImpl
import javax.inject.Provider

class WorkerModule_ProvideWorkManagerFactory(val module: WorkerModule, val contextProvider: Provider<Context>) : Provider<Any> {
    override fun get(): Any {
        return WorkManagerImpl.getInstance(contextProvider.get())
    }
}
