/*
 * Builds a typed navigation argument holding one hideToolbar flag from a Bundle, falling back to
 * false like the constructor.
 */
package com.cyrolix.bikeapp.ui.games

import android.os.Bundle
import androidx.navigation.NavArgs

public data class GamesFragmentArgs(
    public val hideToolbar: Boolean = false,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): GamesFragmentArgs {
            bundle.classLoader = GamesFragmentArgs::class.java.classLoader
            val _hideToolbar : Boolean
            // When the key is absent, the flag is false, so an empty bundle gives the same result
            // as GamesFragmentArgs().
            if (bundle.containsKey("hideToolbar")) {
                _hideToolbar = bundle.getBoolean("hideToolbar")
            } else {
                _hideToolbar = false
            }
            return GamesFragmentArgs(_hideToolbar)
        }
    }
}
