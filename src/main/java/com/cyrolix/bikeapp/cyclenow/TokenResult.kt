/*
 * Sealed base for token outcomes such as NotLoggedIn and TokenException.
 */
package com.cyrolix.bikeapp.cyclenow

sealed class TokenResult
