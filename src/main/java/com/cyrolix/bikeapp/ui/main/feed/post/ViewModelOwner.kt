/*
 * Returns the receiving fragment itself, typed as Fragment.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import androidx.fragment.app.Fragment

internal val Fragment.viewModelOwner
    get() = this
