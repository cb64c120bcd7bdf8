package com.cyrolix.bikeapp.data.local

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport

/**
 * The header columns that a ride in progress needs.
 */
data class TrackProgressHeaders(val bikeType: ModeOfTransport?)
