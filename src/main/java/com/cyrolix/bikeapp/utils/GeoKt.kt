/*
 * Small helpers: context and resource lookups from view models and fragments, conversion of a
 * platform Location to SimpleLocation, distance between two BaseLocations through
 * GeoUtils.robustDistance, and null-tolerant checks on strings, collections and any value.
 */
package com.cyrolix.bikeapp.utils

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import com.cyrolix.bikeapp.core.data.model.BaseLocation
import com.cyrolix.bikeapp.core.data.model.SimpleLocation
import com.cyrolix.bikeapp.ui.utils.GeoUtils

fun AndroidViewModel.getContext(): Context = getApplication<Application>()

/**
 * requireContext throws when the fragment is not attached, so these helpers must only be called
 * while it is.
 */
fun Fragment.getColor(id: Int): Int = ContextCompat.getColor(requireContext(), id)

fun Fragment.getDrawable(id: Int): Drawable? = AppCompatResources.getDrawable(requireContext(), id)

fun Location.toSimpleLocation() = SimpleLocation(latitude, longitude)

infix fun BaseLocation.distanceTo(to: BaseLocation) = GeoUtils.robustDistance(this, to)

/**
 * The extension and this function compile to the same static signature taking two BaseLocations,
 * so JvmName keeps them apart; Java callers see this one as distanceBetween.
 */
@JvmName("distanceBetween")
fun distanceTo(from: BaseLocation, to: BaseLocation) = from distanceTo to

fun String?.isNotNullOrBlank() = this != null && !this.isBlank()

/**
 * Only the empty string becomes null: a blank string such as a single space is returned as it is,
 * and null stays null.
 */
fun String?.nullIfEmpty(): String? = if (this?.isEmpty() == true) null else this

fun <T> Collection<T>?.isNotNullOrEmpty() = this != null && isNotEmpty()

fun <T> T?.isNotNull(): Boolean = this != null
