package com.cyrolix.bikeapp.ui.main.feed.track

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies this fragment's arguments bundle for the navigation arguments.
 */
internal fun Fragment.navArgsBundleProducer(): () -> Bundle = {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
