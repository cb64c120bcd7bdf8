/*
 * Rebuilds the dialog's argument from the Bundle supplied by navigation and requires a non-null
 * MapLayerGroup under the key "group". The dialog's navArgs() delegate resolves the argument
 * through fromBundle. A missing key or a null value both end in IllegalArgumentException, so the
 * dialog cannot open without a group.
 */
package com.cyrolix.bikeapp.ui.map.switcher

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class LayersChooserDialogArgs(
    val group: MapLayerGroup,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LayersChooserDialogArgs {
            // Setting the class loader lets the Bundle unmarshal MapLayerGroup and its MapLayer
            // items with the app's classes.
            bundle.classLoader = LayersChooserDialogArgs::class.java.classLoader
            val __group : MapLayerGroup?
            if (bundle.containsKey("group")) {
                if (Parcelable::class.java.isAssignableFrom(MapLayerGroup::class.java) || Serializable::class.java.isAssignableFrom(MapLayerGroup::class.java)) {
                    __group = bundle.get("group") as MapLayerGroup?
                } else {
                    throw UnsupportedOperationException(MapLayerGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected like a missing one.
                if (__group == null) {
                    throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
            }
            return LayersChooserDialogArgs(__group)
        }
    }
}
