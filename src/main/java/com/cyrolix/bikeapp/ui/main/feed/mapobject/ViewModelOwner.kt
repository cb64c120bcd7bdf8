package com.cyrolix.bikeapp.ui.main.feed.mapobject

import androidx.fragment.app.Fragment

// The fragment itself owns its view models.
fun Fragment.viewModelOwner(): Fragment {
    // Returns the receiver unchanged; no parent fragment or activity is involved.
    return this
}
