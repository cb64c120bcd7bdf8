/*
 * Binds the intro screen: inflate() creates fragment_intro, and bind() requires loading_view,
 * tabLayout and viewPager under a ConstraintLayout root before building the binding, whose fields
 * are set once and never change.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

public final class FragmentIntroBinding {
    public final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentIntroBinding(ConstraintLayout rootView, LoadingErrorView loadingView,
                                TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false so bind() receives the layout root, then attaches it by
     * hand; parent must be non-null when attachToParent is true.
     */
    public static FragmentIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches in the order loading_view, tabLayout, viewPager and throws at the first missing
     * one, naming it; a wrong view class under an id, or a root that is not a ConstraintLayout,
     * throws ClassCastException instead.
     */
    public static FragmentIntroBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.loading_view;
            LoadingErrorView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new FragmentIntroBinding((ConstraintLayout) rootView, loadingView, tabLayout, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
