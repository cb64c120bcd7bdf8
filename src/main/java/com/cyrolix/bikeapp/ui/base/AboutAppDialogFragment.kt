/*
 * Shows a frameless dialog that loads a bundled HTML page into a WebView under a toolbar.
 * onCreateView inflates the layout, looks up its four required children in turn and stores them in
 * binding, throwing if any one is missing. onActivityCreated then makes the toolbar's navigation
 * button dismiss the dialog, sets the title to the app name and loads the page. It reads binding,
 * which only onCreateView sets, so it relies on the framework calling onCreateView first.
 */
package com.cyrolix.bikeapp.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.cyrolix.bikeapp.databinding.Row2IconBinding
import com.cyrolix.ucdublin.R

class AboutAppDialogFragment : DialogFragment() {
    /**
     * Set only in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: Row2IconBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog's own frame and background, and R.style.AppTheme
        // supplies the theme for its content.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_about_app, container, false)
        // id is reassigned before each lookup, so on failure it names the view that was not found.
        // For example, if appbar is found but text_body is not, the message names text_body.
        var id = R.id.appbar
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, id)
        if (appbar != null) {
            id = R.id.text_body
            val textBody = ViewBindings.findChildViewById<WebView>(view, id)
            if (textBody != null) {
                id = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, id)
                if (title != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
                    if (toolbar != null) {
                        // The cast assumes the layout's root is a CoordinatorLayout; any other
                        // root type throws ClassCastException here.
                        val root = view as CoordinatorLayout
                        binding = Row2IconBinding(root, appbar, textBody, title, toolbar)
                        return root
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (binding.twoLineSecondaryText as Toolbar).setNavigationOnClickListener { dismiss() }
        (binding.twoLinePrimaryText as TextView).setText(R.string.app_name)
        (binding.icon as WebView).loadUrl("file:///android_asset/about_app.html")
    }
}
