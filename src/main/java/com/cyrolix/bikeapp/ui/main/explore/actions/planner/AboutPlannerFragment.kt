/*
 * Shows the planner's about screen as a dialog without a title bar. It inflates
 * fragment_about_planner, looks up its app bar, text and toolbar children by ID, and wraps them in
 * binding. onCreateView must finish before onViewCreated, because the close handler is reached
 * through binding, which is set only once all three views are found. The toolbar's navigation
 * button dismisses the dialog.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions.planner

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.cyrolix.bikeapp.databinding.ItemAddImageBinding
import com.cyrolix.ucdublin.R

class AboutPlannerFragment : DialogFragment() {
    lateinit var binding: ItemAddImageBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features have to be requested before the dialog gets its content, so this is done
        // right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_about_planner, container, false)
        // Reassigned before each lookup, so when a lookup fails it names the view that was being
        // searched for.
        var id = R.id.appbar
        val appbar = ViewBindings.findChildViewById<View>(view, R.id.appbar) as AppBarLayout?
        if (appbar != null) {
            id = R.id.text
            val text = ViewBindings.findChildViewById<View>(view, R.id.text) as TextView?
            if (text != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                if (toolbar != null) {
                    // Assumes the layout's root is a CoordinatorLayout; any other root type would
                    // throw ClassCastException here.
                    val root = view as CoordinatorLayout
                    binding = ItemAddImageBinding(root, appbar, text, toolbar)
                    return root
                }
            }
        }
        // id holds the first required view that could not be found
        val resourceName = view.resources.getResourceName(id)
        // Failing here, rather than returning null, keeps onViewCreated from touching an unset
        // lateinit binding.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Uses the binding from onCreateView; dismiss() closes the whole dialog, not only the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.pbAddImage as Toolbar).setNavigationOnClickListener {
            dismiss()
        }
    }
}
