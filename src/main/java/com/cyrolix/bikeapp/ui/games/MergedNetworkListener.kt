/*
 * Reloads either GamesFragment or DisciplineFragment when the network becomes available, choosing
 * the screen by an id that the public constructor sets.
 */
package com.cyrolix.bikeapp.ui.games

import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.ui.games.disciplines.DisciplineFragment

class MergedNetworkListener private constructor(
    val classId: Int,
    val `this`: Any,
) : NetworkStateReceiver.NetworkListener {
    override fun onNetworkAvailable() {
        when (classId) {
            0 -> (`this` as GamesFragment).reload()
            else -> (`this` as DisciplineFragment).reload()
        }
    }

    public constructor(fragment: GamesFragment) : this(0, fragment)

    /**
     * DisciplineFragment gets id 1, which is handled by the else branch.
     */
    public constructor(fragment: DisciplineFragment) : this(1, fragment)
}
