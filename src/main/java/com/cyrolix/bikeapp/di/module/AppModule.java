/*
 * Holds the Application that the module factories read, plus a lazily created cached thread pool
 * shared by every reader of INSTANCE.
 */
package com.cyrolix.bikeapp.di.module;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppModule {

    public Application app;

    public AppModule(Application app) {
        this.app = app;
    }

    public static class ExecutorHolder {
        public static final ExecutorService INSTANCE = Executors.newCachedThreadPool();
    }
}
