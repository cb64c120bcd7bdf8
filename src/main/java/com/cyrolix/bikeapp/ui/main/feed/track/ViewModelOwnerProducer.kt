package com.cyrolix.bikeapp.ui.main.feed.track

import androidx.fragment.app.Fragment

/**
 * Supplies this [Fragment] as the ViewModelStoreOwner.
 */
internal fun Fragment.viewModelOwnerProducer() = ({ this })
