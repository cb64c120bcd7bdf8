/*
 * Wraps the activity_main layout: inflate builds the view tree, and bind checks it for the nested
 * CoordinatorLayout with ID main_content, keeping both that view and the root CoordinatorLayout.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class ActivityMainBinding {
    public final CoordinatorLayout rootView;
    public final CoordinatorLayout mainContent;

    public ActivityMainBinding(CoordinatorLayout rootView, CoordinatorLayout mainContent) {
        this.rootView = rootView;
        this.mainContent = mainContent;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent the root receives no container layout params and stays unattached, so
        // the caller attaches getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.main_content;
            // The lookup starts at rootView's children, so main_content must be a descendant and
            // not the root itself.
            CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }
            return new ActivityMainBinding((CoordinatorLayout) rootView, mainContent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
