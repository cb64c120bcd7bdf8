/*
 * Holds the ReportRepository provider that UploadReportWorker_Factory_Impl reads each time it
 * builds an UploadReportWorker.
 */
package com.cyrolix.bikeapp.cyclenow.community;

import com.cyrolix.bikeapp.cyclenow.ReportRepository;

import javax.inject.Provider;

public final class UploadReportWorker_Factory {
  public final Provider<ReportRepository> reportRepositoryProvider;

  public UploadReportWorker_Factory(Provider<ReportRepository> reportRepositoryProvider) {
    this.reportRepositoryProvider = reportRepositoryProvider;
  }
}
