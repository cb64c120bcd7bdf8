package com.cyrolix.bikeapp.di.module.workers

/**
 * The module behind WorkerModule_ProvideWorkManagerFactory; it holds no state.
 */
class WorkerModule
