/*
 * Turns a ModeOfTransport into display text by resolving the string resource id that BikeUtils
 * returns through the fragment.
 */
package com.cyrolix.bikeapp.ui.games

import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils

class ModeOfTransportNameMapper(
    private val fragment: GamesFragment,
) : ((ModeOfTransport) -> String) {
    override fun invoke(transport: ModeOfTransport): String {
        return fragment.getString(BikeUtils.getModeOfTransportName(transport))
    }

}
