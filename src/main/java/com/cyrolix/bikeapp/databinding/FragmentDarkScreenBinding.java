/*
 * Binds the dark screen layout, a FrameLayout root containing two ConstraintLayout Group helpers,
 * a ConstraintLayout and three views held as plain View, to typed fields. inflate creates the tree
 * and passes it to bind. bind resolves each id in turn and either builds the instance or throws a
 * NullPointerException naming the first id missing.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class FragmentDarkScreenBinding {
    public final FrameLayout rootView;
    /**
     * Group is a ConstraintLayout helper, but it is found by id like any other view and must sit
     * under rootView for the lookup to succeed.
     */
    public final Group groupOledNavigation;
    public final Group groupOledTracking;
    public final ConstraintLayout mainLayout;
    public final View viewBlack;
    /**
     * pbLogin and progressLayout are typed as plain View, so callers get only View methods unless
     * they cast.
     */
    public final View pbLogin;
    public final View progressLayout;

    public FragmentDarkScreenBinding(FrameLayout rootView, Group groupOledNavigation, Group groupOledTracking, ConstraintLayout mainLayout, View viewBlack, View pbLogin, View progressLayout) {
        this.rootView = rootView;
        this.groupOledNavigation = groupOledNavigation;
        this.groupOledTracking = groupOledTracking;
        this.mainLayout = mainLayout;
        this.viewBlack = viewBlack;
        this.pbLogin = pbLogin;
        this.progressLayout = progressLayout;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDarkScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dark_screen, parent, false);
        // With attachToParent true, parent must be non-null; the view handed to bind is the
        // inflated root either way.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static FragmentDarkScreenBinding bind(View rootView) {
        int id;
        // Each failed lookup jumps past the return to the throw, with id naming the view that was
        // absent.
        missingId: {
            id = R.id.group_oled_navigation;
            Group groupOledNavigation = ViewBindings.findChildViewById(rootView, id);
            if (groupOledNavigation == null) {
                break missingId;
            }
            id = R.id.group_oled_tracking;
            Group groupOledTracking = ViewBindings.findChildViewById(rootView, id);
            if (groupOledTracking == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.view_black;
            View viewBlack = ViewBindings.findChildViewById(rootView, id);
            if (viewBlack == null) {
                break missingId;
            }
            // The pb_login id also appears in the login reminder layout as a ProgressBar; here it
            // is read as a View, so any view type under this id passes.
            id = R.id.pb_login;
            View pbLogin = ViewBindings.findChildViewById(rootView, id);
            if (pbLogin == null) {
                break missingId;
            }
            id = R.id.progress_layout;
            View progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            // The FrameLayout cast runs last, after all six lookups pass.
            return new FragmentDarkScreenBinding((FrameLayout) rootView, groupOledNavigation, groupOledTracking, mainLayout, viewBlack, pbLogin, progressLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
