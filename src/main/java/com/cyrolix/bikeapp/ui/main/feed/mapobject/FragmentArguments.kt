/*
 * Returns the fragment's arguments, throwing IllegalStateException when no bundle was set.
 */
package com.cyrolix.bikeapp.ui.main.feed.mapobject

import android.os.Bundle
import androidx.fragment.app.Fragment

val Fragment.requireArguments: Bundle
    get() = arguments ?: throw IllegalStateException("Fragment $this has null arguments")
