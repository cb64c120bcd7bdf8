/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException when none were set.
 */
package com.cyrolix.bikeapp.ui.main.feed.post

import android.os.Bundle

import androidx.fragment.app.Fragment

internal val Fragment.navArgsBundle: Bundle
    get() = arguments ?: throw IllegalStateException("Fragment $this has null arguments")
