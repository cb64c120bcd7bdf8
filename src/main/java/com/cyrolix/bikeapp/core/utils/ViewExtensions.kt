/*
 * Small Android view helpers: Snackbar anchoring from nested fragments, changes to typeface style,
 * setting EditText text only when it differs, visibility shortcuts, a view's window-relative
 * bounds, and a finishing check for a context.
 */
package com.cyrolix.bikeapp.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.ucdublin.R

/**
 * The anchor owner is looked up on the great-grandparent fragment first and then on the grandparent,
 * since it is not the direct parent of the fragment.
 */
fun Snackbar.applyFragmentAnchor(fragment: Fragment) {
    val owner = (fragment.parentFragment?.parentFragment?.parentFragment as? SnackbarAnchorOwner)
        ?: (fragment.parentFragment?.parentFragment as? SnackbarAnchorOwner)

    owner?.anchor?.let { anchor ->
        setAnchorView(anchor)
        setAnchorViewLayoutListenerEnabled(true)

        if (anchor is FloatingActionButton) {
            // When the anchor is a floating action button, the Snackbar view is shifted vertically
            // by the snackbar_fab_correction dimension. fragment.context must be non-null at this
            // point.
            view.translationY = fragment.context!!.resources.getDimension(R.dimen.snackbar_fab_correction)
        }
    }
}

fun TextView.modifyTypeface(style: Int) {
    // Typeface.create derives the styled face from the current one. Passing style again lets
    // TextView synthesize bold or italic if the family lacks them.
    setTypeface(Typeface.create(typeface, style), style)
}

fun EditText.setObservedText(sequence: CharSequence?) {
    // Skipping identical text avoids re-triggering text watchers. A non-String sequence never
    // equals the String, so it is always set.
    if (text?.toString() != sequence) {
        setText(sequence)
    }
}

inline fun View.setVisible() {
    visibility = View.VISIBLE
}

inline fun View.setInvisible() {
    visibility = View.INVISIBLE
}

inline fun View.setGone() {
    visibility = View.GONE
}

val View.bounds: Rect
    get() {
        val location = IntArray(2)
        getLocationInWindow(location)
        // Location holds the top-left corner relative to the window. At (10, 20), a 100x50 view
        // gives Rect(10, 20, 110, 70).
        val (x, y) = location
        return Rect(x, y, x + width, y + height)
    }

val Context.isActivityFinishing: Boolean
    get() {
        // Any Context that is not an Activity, such as the application context, reports false.
        return this is Activity && this.isFinishing
    }
