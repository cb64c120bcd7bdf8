/*
 * Gives several layouts one binding with three loosely typed slots. bind resolves the classId 0
 * form from an existing AppBarLayout, and inflate builds the classId 1 form from the
 * dialog_competition_code layout. The classId 2 and 3 constructors take ready-made views from
 * their caller.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.cyrolix.ucdublin.R;

/**
 * Shared by several layouts. classId (0 to 3) tells which constructor filled appbar,
 * fragmentToolbar and rootView, and so what type each shared field really holds.
 */
public final class AppbarBinding {
    public final int classId;
    public final View appbar;
    public final View fragmentToolbar;
    public final ViewGroup rootView;

    public AppbarBinding(AppBarLayout root, AppBarLayout appbar, Toolbar toolbar) {
        this.classId = 0;
        this.rootView = root;
        this.appbar = appbar;
        this.fragmentToolbar = toolbar;
    }

    public static AppbarBinding bind(View view) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // rather than the missing-view NullPointerException.
        AppBarLayout appBarLayout = (AppBarLayout)view;
        int id = R.id.fragment_toolbar;
        // The lookup starts at the root's children, so fragment_toolbar must lie below the
        // AppBarLayout; the root itself fills both rootView and appbar.
        Toolbar fragmentToolbar = (Toolbar)ViewBindings.findChildViewById(view, R.id.fragment_toolbar);
        if (fragmentToolbar != null) {
            return new AppbarBinding(appBarLayout, appBarLayout, fragmentToolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AppbarBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached. Under classId 1, appbar holds the
        // TextInputEditText and fragmentToolbar holds its TextInputLayout.
        View view = inflater.inflate(R.layout.dialog_competition_code, null, false);
        int id = R.id.confirmation_code;
        TextInputEditText confirmationCode = (TextInputEditText)ViewBindings.findChildViewById(view, R.id.confirmation_code);
        if (confirmationCode != null) {
            // id moves to the second ID before that lookup, so the exception names whichever of
            // the two views was absent.
            id = R.id.confirmation_code_layout;
            TextInputLayout confirmationCodeLayout = (TextInputLayout)ViewBindings.findChildViewById(view, R.id.confirmation_code_layout);
            if (confirmationCodeLayout != null) {
                // The ConstraintLayout cast on the root happens only after both lookups succeed.
                return new AppbarBinding((ConstraintLayout)view, confirmationCode, confirmationCodeLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Typed as ViewGroup because the root is an AppBarLayout under classId 0 and a
     * ConstraintLayout under classId 1 to 3.
     */
    public ViewGroup getRoot() {
        return this.rootView;
    }

    public AppbarBinding(ConstraintLayout root, TextInputEditText confirmationCode, TextInputLayout confirmationCodeLayout) {
        this.classId = 1;
        this.rootView = root;
        this.appbar = confirmationCode;
        this.fragmentToolbar = confirmationCodeLayout;
    }

    /**
     * Differs from classId 3 only in accepting any ImageView for appbar; both put a TextView in
     * fragmentToolbar.
     */
    public AppbarBinding(ConstraintLayout root, ImageView appbar, TextView fragmentToolbar) {
        this.classId = 2;
        this.rootView = root;
        this.appbar = appbar;
        this.fragmentToolbar = fragmentToolbar;
    }

    public AppbarBinding(ConstraintLayout root, AppCompatImageView appbar, TextView fragmentToolbar) {
        this.classId = 3;
        this.rootView = root;
        this.appbar = appbar;
        this.fragmentToolbar = fragmentToolbar;
    }
}
