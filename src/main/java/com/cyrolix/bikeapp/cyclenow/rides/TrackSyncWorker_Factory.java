/*
 * Holds providers for the upload and download engines that TrackSyncWorker_Factory_Impl reads when
 * it builds a TrackSyncWorker. Construction only stores them and resolves neither engine.
 */
package com.cyrolix.bikeapp.cyclenow.rides;

import com.cyrolix.bikeapp.cyclenow.TrackDownloadEngine;
import com.cyrolix.bikeapp.cyclenow.TrackUploadEngine;

import javax.inject.Provider;

/**
 * Keeps providers so TrackSyncWorker's dependencies are resolved only when a worker is created.
 */
public final class TrackSyncWorker_Factory {
  public final Provider<TrackUploadEngine> trackUploadEngineProvider;

  public final Provider<TrackDownloadEngine> trackDownloadEngineProvider;

  public TrackSyncWorker_Factory(Provider<TrackUploadEngine> trackUploadEngineProvider,
      Provider<TrackDownloadEngine> trackDownloadEngineProvider) {
    this.trackUploadEngineProvider = trackUploadEngineProvider;
    this.trackDownloadEngineProvider = trackDownloadEngineProvider;
  }
}
