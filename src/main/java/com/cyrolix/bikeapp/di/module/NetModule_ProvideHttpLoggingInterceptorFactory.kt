/*
 * Builds an HTTP logging interceptor that writes through NetModuleLogger. InstanceHolder keeps one
 * shared factory, while each get call creates a new interceptor.
 */
package com.cyrolix.bikeapp.di.module

import javax.inject.Provider
import okhttp3.logging.HttpLoggingInterceptor

public class NetModule_ProvideHttpLoggingInterceptorFactory : Provider<HttpLoggingInterceptor> {
  public override fun `get`(): HttpLoggingInterceptor {
    val interceptor = HttpLoggingInterceptor(NetModuleLogger)
    // BASIC logs request and response lines only, without headers or bodies.
    interceptor.level = HttpLoggingInterceptor.Level.BASIC
    return interceptor
  }

  public class InstanceHolder {
    public companion object {
      @JvmField
      public val INSTANCE: NetModule_ProvideHttpLoggingInterceptorFactory =
          NetModule_ProvideHttpLoggingInterceptorFactory()
    }
  }
}
