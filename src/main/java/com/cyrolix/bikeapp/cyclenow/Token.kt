package com.cyrolix.bikeapp.cyclenow

/**
 * The signed-in user's id token, sent to the backend as the idtoken parameter.
 */
data class Token(val token: String) : TokenResult()
