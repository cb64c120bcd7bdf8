package com.cyrolix.bikeapp.api.backend.message

import com.cyrolix.bikeapp.core.data.NetworkModel

/**
 * One answer of a poll message: the value sent back and the label shown.
 */
@NetworkModel
class PollOption(val value: String?, val label: String?)
