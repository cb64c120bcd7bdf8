package com.cyrolix.bikeapp.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyrolix.bikeapp.views.LoadingErrorView;

/**
 * Holds the root, tab strip and pager of one intro layout. Each field is set once in the
 * constructor and never reassigned.
 */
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
}
