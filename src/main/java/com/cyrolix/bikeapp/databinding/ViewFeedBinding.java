/*
 * Lets several different layouts share one binding type. Each constructor records a numeric
 * classId and fills the same eight generic View fields with that layout's views, though the field
 * names only fit the feed layout. Three factories build instances: inflate creates and binds the
 * feed layout as classId 0; bind8 binds a layout holding an action button, its animation, a search
 * button and speed text as classId 8; bind$7 binds a LinearLayout-rooted layout of planner
 * dropdown and toggle views as classId 7. Each factory checks required children in a fixed order
 * and reports the first absent one by resource name. The getRoot variants return rootView cast to
 * a chosen root type.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerDropdownView;
import com.cyrolix.bikeapp.ui.main.explore.views.PlannerToggleView;
import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.views.CheckableBigButton;
import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

/**
 * One class covers several layouts. classId records which constructor built the binding, and the
 * Shared fields hold different view types depending on the layout. Callers must cast each field
 * according to classId, because the field names describe the views only for view_feed (classId 0).
 */
public final class ViewFeedBinding {
    // Identifies which of the merged layouts this binding holds
    public final int classId;
    /**
     * The child fields are typed as View so that any constructor can fill them. Their concrete
     * type depends on classId: for example, coordinator holds a FloatingActionButton for classId
     * 8, a Button for classId 1 and an AppBarLayout for classIds 3 and 4.
     */
    public final View coordinator;
    public final View fragmentProfileToolbar;
    public final View list;
    public final View loading;
    /**
     * rootView is a ViewGroup because the roots vary: CoordinatorLayout for classIds 0, 3 and 4,
     * ConstraintLayout for 5, 6 and 8, and LinearLayout for 1, 2 and 7.
     */
    public final ViewGroup rootView;
    public final View spaceBnv;
    public final View spaceSnackbar;
    public final View swipeLayout;

    /**
     * Uses the same nested null-check pattern, with i naming the lookup in progress. The results
     * map to fields by the classId 8 constructor's parameter names, not by their IDs: action_fab
     * goes to coordinator, action_fab_animation to fragmentProfileToolbar, button_search to list,
     * navigation_not_running_hint_text to loading, speed_value to spaceSnackbar, tv_header to
     * swipeLayout and view_background to spaceBnv.
     */
    public static ViewFeedBinding bind8(View view) {
        int i = R.id.action_fab;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.action_fab);
        if (floatingActionButton != null) {
            i = R.id.action_fab_animation;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.action_fab_animation);
            if (lottieAnimationView != null) {
                i = R.id.button_search;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.button_search);
                if (imageView != null) {
                    i = R.id.navigation_not_running_hint_text;
                    TextView hintText = (TextView) ViewBindings.findChildViewById(view, R.id.navigation_not_running_hint_text);
                    if (hintText != null) {
                        i = R.id.speed_value;
                        TextView speedValue = (TextView) ViewBindings.findChildViewById(view, R.id.speed_value);
                        if (speedValue != null) {
                            i = R.id.tv_header;
                            TextView tvHeader = (TextView) ViewBindings.findChildViewById(view, R.id.tv_header);
                            if (tvHeader != null) {
                                i = R.id.view_background;
                                View viewBackground = ViewBindings.findChildViewById(view, R.id.view_background);
                                if (viewBackground != null) {
                                    // The classId 8 constructor takes swipeLayout before spaceBnv,
                                    // so tv_header lands in swipeLayout and view_background in
                                    // spaceBnv. The root cast requires a ConstraintLayout.
                                    return new ViewFeedBinding((ConstraintLayout) view, floatingActionButton, lottieAnimationView, imageView, hintText, speedValue, tvHeader, viewBackground);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i always holds the ID whose lookup failed, because it is assigned just before each
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates view_feed with attachToRoot false, so viewGroup only supplies layout params. The
     * view is then added by hand when attachToParent is true, and that path needs a non-null
     * viewGroup. The view is added before any child lookup, so if a required child is missing the
     * exception is thrown while the view is already in the parent.
     */
    public static ViewFeedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.view_feed, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // The cast comes before any lookup, so a root that is not a CoordinatorLayout throws
        // ClassCastException rather than the missing-view exception.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
        int i = R.id.fragment_profile_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.fragment_profile_toolbar);
        if (toolbar != null) {
            i = R.id.list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
            if (recyclerView != null) {
                i = R.id.loading;
                LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(view, R.id.loading);
                if (loadingErrorView != null) {
                    i = R.id.space_bnv;
                    View spaceBnv = ViewBindings.findChildViewById(view, R.id.space_bnv);
                    if (spaceBnv != null) {
                        i = R.id.space_snackbar;
                        View spaceSnackbar = ViewBindings.findChildViewById(view, R.id.space_snackbar);
                        if (spaceSnackbar != null) {
                            i = R.id.swipe_layout;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_layout);
                            if (swipeRefreshLayout != null) {
                                // The same CoordinatorLayout fills both rootView and coordinator,
                                // so for classId 0 these two fields are one object.
                                return new ViewFeedBinding(coordinatorLayout, coordinatorLayout, toolbar, recyclerView, loadingErrorView, spaceBnv, spaceSnackbar, swipeRefreshLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns rootView uncast, which is valid for every classId.
     */
    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Every branch performs the same cast, so classId does not change the result. The cast
     * succeeds only when the root is a CoordinatorLayout, which holds for classIds 0, 3 and 4; any
     * other binding throws ClassCastException.
     */
    public CoordinatorLayout getRoot_2() {
        switch (this.classId) {
            case 0:
                return (CoordinatorLayout) this.rootView;
            case 3:
                return (CoordinatorLayout) this.rootView;
            default:
                return (CoordinatorLayout) this.rootView;
        }
    }

    /**
     * Every branch performs the same cast to ConstraintLayout. It succeeds for classIds 5, 6 and 8
     * and throws ClassCastException for bindings with other root types.
     */
    public ConstraintLayout getRoot_3() {
        switch (this.classId) {
            case 5:
                return (ConstraintLayout) this.rootView;
            case 6:
                return (ConstraintLayout) this.rootView;
            default:
                return (ConstraintLayout) this.rootView;
        }
    }

    /**
     * Each constructor assigns classId and all eight final fields exactly once; Java rejects a
     * constructor that leaves a final field unset. For classId 7, coordinator, spaceSnackbar and
     * swipeLayout hold PlannerDropdownView and the other four fields hold PlannerToggleView.
     */
    public ViewFeedBinding(LinearLayout root, PlannerDropdownView coordinator, PlannerToggleView fragmentProfileToolbar, PlannerToggleView list, PlannerToggleView loading, PlannerToggleView spaceBnv, PlannerDropdownView spaceSnackbar, PlannerDropdownView swipeLayout) {
        this.classId = 7;
        this.rootView = root;
        this.coordinator = coordinator;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.list = list;
        this.loading = loading;
        this.spaceBnv = spaceBnv;
        this.spaceSnackbar = spaceSnackbar;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Built by bind8. The parameter order differs from the field declaration order, with spaceBnv
     * last. loading, spaceSnackbar and swipeLayout are all TextView, so swapping arguments at a
     * call site would move views between fields without any compile error.
     */
    public ViewFeedBinding(ConstraintLayout root, FloatingActionButton coordinator, LottieAnimationView fragmentProfileToolbar, ImageView list, TextView loading, TextView spaceSnackbar, TextView swipeLayout, View spaceBnv) {
        this.classId = 8;
        this.rootView = root;
        this.coordinator = coordinator;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.list = list;
        this.loading = loading;
        this.spaceSnackbar = spaceSnackbar;
        this.swipeLayout = swipeLayout;
        this.spaceBnv = spaceBnv;
    }

    /**
     * Built by inflate; every child field holds the view whose ID matches its name.
     */
    public ViewFeedBinding(CoordinatorLayout root, CoordinatorLayout coordinator, Toolbar fragmentProfileToolbar, RecyclerView list, LoadingErrorView loading, View spaceBnv, View spaceSnackbar, SwipeRefreshLayout swipeLayout) {
        this.classId = 0;
        this.rootView = root;
        this.coordinator = coordinator;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.list = list;
        this.loading = loading;
        this.spaceBnv = spaceBnv;
        this.spaceSnackbar = spaceSnackbar;
        this.swipeLayout = swipeLayout;
    }

    /**
     * For classId 6, list comes last, loading holds a TextInputLayout and spaceBnv a
     * TextInputEditText.
     */
    public ViewFeedBinding(ConstraintLayout root, MaterialButton coordinator, ImageButton fragmentProfileToolbar, TextInputLayout loading, TextInputEditText spaceBnv, TextView spaceSnackbar, TextView swipeLayout, RecyclerView list) {
        this.classId = 6;
        this.rootView = root;
        this.coordinator = coordinator;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.loading = loading;
        this.spaceBnv = spaceBnv;
        this.spaceSnackbar = spaceSnackbar;
        this.swipeLayout = swipeLayout;
        this.list = list;
    }

    /**
     * For classId 3, fragmentProfileToolbar comes sixth, after list, and loading holds a
     * ConstraintLayout rather than a progress view.
     */
    public ViewFeedBinding(CoordinatorLayout root, AppBarLayout coordinator, ConstraintLayout loading, ContentLoadingProgressBar spaceBnv, RecyclerView list, Toolbar fragmentProfileToolbar, TextView spaceSnackbar, TextView swipeLayout) {
        this.classId = 3;
        this.rootView = root;
        this.coordinator = coordinator;
        this.loading = loading;
        this.spaceBnv = spaceBnv;
        this.list = list;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.spaceSnackbar = spaceSnackbar;
        this.swipeLayout = swipeLayout;
    }

    /**
     * For classId 5, swipeLayout holds a ConstraintLayout and fragmentProfileToolbar a
     * SponsorButton.
     */
    public ViewFeedBinding(ConstraintLayout root, AppCompatImageButton coordinator, SponsorButton fragmentProfileToolbar, RecyclerView list, View spaceBnv, ImageView loading, TextView spaceSnackbar, ConstraintLayout swipeLayout) {
        this.classId = 5;
        this.rootView = root;
        this.coordinator = coordinator;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.list = list;
        this.spaceBnv = spaceBnv;
        this.loading = loading;
        this.spaceSnackbar = spaceSnackbar;
        this.swipeLayout = swipeLayout;
    }

    /**
     * For classId 4, spaceBnv holds a TabLayout and swipeLayout a ViewPager2, with
     * fragmentProfileToolbar passed second to last.
     */
    public ViewFeedBinding(CoordinatorLayout root, AppBarLayout coordinator, ImageView list, ImageButton loading, TabLayout spaceBnv, TextView spaceSnackbar, Toolbar fragmentProfileToolbar, ViewPager2 swipeLayout) {
        this.classId = 4;
        this.rootView = root;
        this.coordinator = coordinator;
        this.list = list;
        this.loading = loading;
        this.spaceBnv = spaceBnv;
        this.spaceSnackbar = spaceSnackbar;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.swipeLayout = swipeLayout;
    }

    /**
     * For classId 1, coordinator is a Button and the other six child fields all hold
     * CheckableBigButton, so they are told apart only by field, not by type.
     */
    public ViewFeedBinding(LinearLayout root, Button coordinator, CheckableBigButton fragmentProfileToolbar, CheckableBigButton list, CheckableBigButton loading, CheckableBigButton spaceBnv, CheckableBigButton spaceSnackbar, CheckableBigButton swipeLayout) {
        this.classId = 1;
        this.rootView = root;
        this.coordinator = coordinator;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.list = list;
        this.loading = loading;
        this.spaceBnv = spaceBnv;
        this.spaceSnackbar = spaceSnackbar;
        this.swipeLayout = swipeLayout;
    }

    /**
     * For classId 2, list is the seventh parameter, and spaceBnv and swipeLayout are both
     * TextView.
     */
    public ViewFeedBinding(LinearLayout root, ImageButton coordinator, TextView fragmentProfileToolbar, ConstraintLayout loading, TextView spaceBnv, ImageView spaceSnackbar, RecyclerView list, TextView swipeLayout) {
        this.classId = 2;
        this.rootView = root;
        this.coordinator = coordinator;
        this.fragmentProfileToolbar = fragmentProfileToolbar;
        this.loading = loading;
        this.spaceBnv = spaceBnv;
        this.spaceSnackbar = spaceSnackbar;
        this.list = list;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Uses a labeled block instead of nesting: each null lookup breaks out of missingId to the
     * throw, with id still set to the failed lookup. findChildViewById infers its type from the
     * assignment, so a view with a matching ID but another type throws ClassCastException instead
     * of counting as missing.
     */
    public static ViewFeedBinding bind$7(View rootView) {
        int id;
        missingId: {
            id = R.id.coordinator;
            PlannerDropdownView coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }
            id = R.id.fragment_profile_toolbar;
            PlannerToggleView fragmentProfileToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fragmentProfileToolbar == null) {
                break missingId;
            }
            id = R.id.list;
            PlannerToggleView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.loading;
            PlannerToggleView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            id = R.id.space_bnv;
            PlannerToggleView spaceBnv = ViewBindings.findChildViewById(rootView, id);
            if (spaceBnv == null) {
                break missingId;
            }
            id = R.id.space_snackbar;
            PlannerDropdownView spaceSnackbar = ViewBindings.findChildViewById(rootView, id);
            if (spaceSnackbar == null) {
                break missingId;
            }
            id = R.id.swipe_layout;
            PlannerDropdownView swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout, matching the classId 7 constructor.
            return new ViewFeedBinding((LinearLayout) rootView, coordinator, fragmentProfileToolbar, list, loading, spaceBnv, spaceSnackbar, swipeLayout);
        }
        // Reached only through a break, so id names the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
