/*
 * Returns a new GzipRequestInterceptor each time get is called. The holder keeps one factory
 * instance, created lazily the first time INSTANCE is read.
 */
package com.cyrolix.bikeapp.di.module;

import com.cyrolix.bikeapp.network.GzipRequestInterceptor;

import javax.inject.Provider;

public final class NetModule_ProvideGzipRequestInterceptorFactory implements Provider {
  @Override
  public Object get() {
    return new GzipRequestInterceptor();
  }

  public static final class InstanceHolder {
    public static final NetModule_ProvideGzipRequestInterceptorFactory INSTANCE = new NetModule_ProvideGzipRequestInterceptorFactory();
  }
}
