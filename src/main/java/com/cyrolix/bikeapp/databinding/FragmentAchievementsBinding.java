/*
 * Binds the achievements layout, a LinearLayout root holding a TabLayout and a ViewPager2, to
 * typed fields. inflate inflates the layout and hands it to bind, which finds both children by id
 * and fails with a NullPointerException naming the first id it could not find.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.cyrolix.ucdublin.R;

public final class FragmentAchievementsBinding {
    public final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentAchievementsBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAchievementsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_achievements, parent, false);
        if (attachToParent) {
            // Attaching is done here rather than by the inflater, so bind still receives the
            // layout root; parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static FragmentAchievementsBinding bind(View rootView) {
        int id;
        // tab_layout is checked before view_pager, so if both are missing the error names
        // tab_layout.
        missingId: {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast to LinearLayout happens only after both lookups pass; any other root type
            // throws ClassCastException.
            return new FragmentAchievementsBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
