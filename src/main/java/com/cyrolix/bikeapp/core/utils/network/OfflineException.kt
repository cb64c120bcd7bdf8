package com.cyrolix.bikeapp.core.utils.network

import java.io.IOException

/**
 * Thrown from an OkHttp interceptor when a call failed while the device was offline.
 */
class OfflineException(message: String, cause: Throwable) : IOException(message, cause)
