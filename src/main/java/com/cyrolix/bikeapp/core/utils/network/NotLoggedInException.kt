package com.cyrolix.bikeapp.core.utils.network

import java.io.IOException

/**
 * Thrown from an OkHttp interceptor when a call needs a signed-in user and there is none.
 */
class NotLoggedInException : IOException("Not logged in")
