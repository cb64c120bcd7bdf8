/*
 * Fits the navigation layout to the window insets. The loadingErrorView Space takes the left and
 * right insets as its start and end margins. The host view takes the right inset as its right
 * padding.
 */
package com.cyrolix.bikeapp.ui.ride

import android.view.View
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class NavigationWindowInsetsListener(val fragment: NavigationFragment) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // System bars and display cutout.
        val insets = windowInsetsCompat.getInsets(135)
        val binding = fragment._binding!!
        val layoutParams = (binding.loadingErrorView as Space).layoutParams
        // If the Space's params are not ConstraintLayout params, the margins are skipped but the
        // padding below is still set.
        val layoutParams2 = layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams2 != null) {
            layoutParams2.marginStart = insets.left
            layoutParams2.marginEnd = insets.right
            (fragment._binding!!.loadingErrorView as Space).layoutParams = layoutParams2
        }
        // Left padding is forced to 0, and top and bottom keep their current values; for example,
        // a right inset of 48 px gives right padding 48.
        view.setPadding(0, view.paddingTop, insets.right, view.paddingBottom)
        return windowInsetsCompat
    }
}
