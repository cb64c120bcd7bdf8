package com.cyrolix.bikeapp.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps the root and the main content view. Both are CoordinatorLayouts and are stored as given.
 */
public final class ActivityMainBinding {
    public final CoordinatorLayout rootView;
    public final CoordinatorLayout mainContent;

    public ActivityMainBinding(CoordinatorLayout rootView, CoordinatorLayout mainContent) {
        this.rootView = rootView;
        this.mainContent = mainContent;
    }
}
