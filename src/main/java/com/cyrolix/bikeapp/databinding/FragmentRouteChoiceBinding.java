/*
 * Holds typed references to the views of the route choice screen: one root CoordinatorLayout, 23
 * child view fields and a classId. inflate builds the view tree from
 * R.layout.fragment_route_choice and passes the root to bind. bind looks up each child by id and
 * stops at the first absent one with a NullPointerException that names it. If every child is
 * found, bind calls the constructor that sets classId to 0. Three further constructors fill the
 * same fields with other view classes and set classId to 1, 2 or 3, so the runtime class of most
 * fields depends on which constructor ran. All fields are final, so a binding never changes once
 * built.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.mapboxsdk.maps.MapView;

import com.cyrolix.bikeapp.ui.ride.choice.PreviewRecyclerView;
import com.cyrolix.bikeapp.ui.user.badges.BadgeProgressView;
import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.ucdublin.R;

/**
 * Keeps no state beyond the final fields set at construction, so one instance describes one view
 * tree for its whole life and has to be created again if the layout is inflated again.
 */
public final class FragmentRouteChoiceBinding {
    // Tells which of the constructors built this binding.
    public final int classId;
    /**
     * The object handed to the constructor; in bind it is the root view passed in, cast to
     * CoordinatorLayout, and getRoot returns it unchanged.
     */
    public final CoordinatorLayout rootView;
    /**
     * Fields typed by their shared view class hold a different view class depending on the
     * constructor used, so check classId before casting. For example, mapView holds a MapView for
     * classId 0, a ContentLoadingProgressBar for 1, a TextInputLayout for 2 and a TextInputEditText
     * for 3. A cast that is right for one classId throws ClassCastException for the others.
     */
    public final View buttonLegacyPeek;
    public final View ivSwitchDefault;
    public final View ivSwitchPeek;
    public final View ivSwitchSteepness;
    public final View ivSwitchSurface;
    public final View ivSwitchTraffic;
    public final View buttonMore;
    public final View buttonUp;
    public final View ivSelectedStyle;
    public final View fabStartNav;
    /**
     * Typed as Group because all four constructors pass a Group here, so unlike its neighbours it
     * needs no cast or classId check.
     */
    public final Group planViewSwitcher;
    public final View ibMaximizableMode;
    /**
     * A second case of the classId rule: this holds a ProgressBar for classId 0, a Guideline for
     * 1, a TextInputLayout for 2 and a TextView for 3, so treating it as a ProgressBar is valid
     * only after checking that classId is 0.
     */
    public final View mapProgressWheel;
    /**
     * Declared as ViewGroup because each constructor passes a ViewGroup subclass here: a
     * ConstraintLayout for classId 0, 1 and 3 and a TextInputLayout for classId 2.
     */
    public final ViewGroup mainLayout;
    /**
     * A CoordinatorLayout for every classId. In bind it is found below the root by
     * coordinator_layout, so it is a different object from rootView.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final View mapView;
    public final View recyclerLegend;
    public final View switcherBackground;
    public final View spacePreview;
    public final View routeChoiceRecycler;
    public final View spaceSwitcher;
    public final View spaceTopBar;
    public final View topBar;

    /**
     * Fills the fields mostly from text inputs, text views and groups. The constructors differ in
     * parameter types and order, and Java picks one by the static types of the arguments: a
     * MaterialButton second argument selects this one, while the CheckableImageButton that bind
     * passes selects the classId 0 constructor.
     */
    public FragmentRouteChoiceBinding(CoordinatorLayout rootView, MaterialButton buttonLegacyPeek, ImageButton ivSwitchDefault, TextInputEditText ivSwitchPeek, TextInputEditText ivSwitchSteepness, TextInputEditText ivSwitchSurface, Group planViewSwitcher, Group ivSwitchTraffic, Group buttonMore, CoordinatorLayout coordinatorLayout, ContentLoadingProgressBar buttonUp, TextView ivSelectedStyle, TextView fabStartNav, RecyclerView recyclerLegend, RecyclerView ibMaximizableMode, TextInputLayout mainLayout, TextInputLayout mapProgressWheel, TextInputLayout mapView, TextView routeChoiceRecycler, TextView spacePreview, TextView spaceSwitcher, TextView spaceTopBar, TextView switcherBackground, TextView topBar) {
        // Lets callers tell that in this form ivSwitchTraffic and buttonMore both hold Group
        // objects.
        this.classId = 2;
        this.rootView = rootView;
        this.buttonLegacyPeek = buttonLegacyPeek;
        this.ivSwitchDefault = ivSwitchDefault;
        this.ivSwitchPeek = ivSwitchPeek;
        this.ivSwitchSteepness = ivSwitchSteepness;
        this.ivSwitchSurface = ivSwitchSurface;
        this.planViewSwitcher = planViewSwitcher;
        this.ivSwitchTraffic = ivSwitchTraffic;
        this.buttonMore = buttonMore;
        this.coordinatorLayout = coordinatorLayout;
        this.buttonUp = buttonUp;
        this.ivSelectedStyle = ivSelectedStyle;
        this.fabStartNav = fabStartNav;
        this.recyclerLegend = recyclerLegend;
        this.ibMaximizableMode = ibMaximizableMode;
        this.mainLayout = mainLayout;
        this.mapProgressWheel = mapProgressWheel;
        this.mapView = mapView;
        this.routeChoiceRecycler = routeChoiceRecycler;
        this.spacePreview = spacePreview;
        this.spaceSwitcher = spaceSwitcher;
        this.spaceTopBar = spaceTopBar;
        this.switcherBackground = switcherBackground;
        this.topBar = topBar;
    }

    /**
     * Returns the stored rootView without any lookup, so repeated calls are cheap and always give
     * the same object.
     */
    public final CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * The constructor bind uses. Its parameters follow the alphabetical order of the field names,
     * which matches the argument list at the end of bind, and each parameter type is the class
     * that bind's lookup for that id asks for.
     */
    public FragmentRouteChoiceBinding(CoordinatorLayout rootView, CheckableImageButton buttonLegacyPeek, ImageView buttonMore, ImageView buttonUp, CoordinatorLayout coordinatorLayout, FloatingActionButton fabStartNav, AppCompatImageButton ibMaximizableMode, ImageView ivSelectedStyle, CheckableImageButton ivSwitchDefault, CheckableImageButton ivSwitchPeek, CheckableImageButton ivSwitchSteepness, CheckableImageButton ivSwitchSurface, CheckableImageButton ivSwitchTraffic, ConstraintLayout mainLayout, ProgressBar mapProgressWheel, MapView mapView, Group planViewSwitcher, RecyclerView recyclerLegend, PreviewRecyclerView routeChoiceRecycler, Space spacePreview, Space spaceSwitcher, Space spaceTopBar, View switcherBackground, View topBar) {
        // Marks the map form, in which mapView is a MapView and routeChoiceRecycler a
        // PreviewRecyclerView.
        this.classId = 0;
        this.rootView = rootView;
        this.buttonLegacyPeek = buttonLegacyPeek;
        this.buttonMore = buttonMore;
        this.buttonUp = buttonUp;
        this.coordinatorLayout = coordinatorLayout;
        this.fabStartNav = fabStartNav;
        this.ibMaximizableMode = ibMaximizableMode;
        this.ivSelectedStyle = ivSelectedStyle;
        this.ivSwitchDefault = ivSwitchDefault;
        this.ivSwitchPeek = ivSwitchPeek;
        this.ivSwitchSteepness = ivSwitchSteepness;
        this.ivSwitchSurface = ivSwitchSurface;
        this.ivSwitchTraffic = ivSwitchTraffic;
        this.mainLayout = mainLayout;
        this.mapProgressWheel = mapProgressWheel;
        this.mapView = mapView;
        this.planViewSwitcher = planViewSwitcher;
        this.recyclerLegend = recyclerLegend;
        this.routeChoiceRecycler = routeChoiceRecycler;
        this.spacePreview = spacePreview;
        this.spaceSwitcher = spaceSwitcher;
        this.spaceTopBar = spaceTopBar;
        this.switcherBackground = switcherBackground;
        this.topBar = topBar;
    }

    /**
     * Receives app bar, scroll, image and toolbar views. Here several fields hold layout helpers:
     * ibMaximizableMode and mapProgressWheel are Guidelines, and spaceTopBar is a Toolbar.
     */
    public FragmentRouteChoiceBinding(CoordinatorLayout rootView, AppBarLayout buttonLegacyPeek, ScrollView ivSwitchDefault, TextView ivSwitchPeek, FrameLayout ivSwitchSteepness, TextView ivSwitchSurface, TextView ivSwitchTraffic, ShapeableImageView buttonMore, BadgeProgressView buttonUp, TextView ivSelectedStyle, AppCompatImageView fabStartNav, Group planViewSwitcher, Guideline ibMaximizableMode, Guideline mapProgressWheel, ConstraintLayout mainLayout, CoordinatorLayout coordinatorLayout, ContentLoadingProgressBar mapView, TextView recyclerLegend, View switcherBackground, Space spacePreview, TextView routeChoiceRecycler, ShapeableImageView spaceSwitcher, Toolbar spaceTopBar, TextView topBar) {
        // Lets code that reads buttonUp know that it holds a BadgeProgressView rather than an
        // ImageView.
        this.classId = 1;
        this.rootView = rootView;
        this.buttonLegacyPeek = buttonLegacyPeek;
        this.ivSwitchDefault = ivSwitchDefault;
        this.ivSwitchPeek = ivSwitchPeek;
        this.ivSwitchSteepness = ivSwitchSteepness;
        this.ivSwitchSurface = ivSwitchSurface;
        this.ivSwitchTraffic = ivSwitchTraffic;
        this.buttonMore = buttonMore;
        this.buttonUp = buttonUp;
        this.ivSelectedStyle = ivSelectedStyle;
        this.fabStartNav = fabStartNav;
        this.planViewSwitcher = planViewSwitcher;
        this.ibMaximizableMode = ibMaximizableMode;
        this.mapProgressWheel = mapProgressWheel;
        this.mainLayout = mainLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.mapView = mapView;
        this.recyclerLegend = recyclerLegend;
        this.switcherBackground = switcherBackground;
        this.spacePreview = spacePreview;
        this.routeChoiceRecycler = routeChoiceRecycler;
        this.spaceSwitcher = spaceSwitcher;
        this.spaceTopBar = spaceTopBar;
        this.topBar = topBar;
    }

    /**
     * The parameters arrive in yet another order, so arguments have to be matched by type and
     * position against this signature, not against the order of the field declarations.
     */
    public FragmentRouteChoiceBinding(CoordinatorLayout rootView, TextInputEditText ivSwitchSteepness, TextInputLayout ivSwitchSurface, Barrier ivSwitchTraffic, MaterialButton buttonUp, CoordinatorLayout coordinatorLayout, TextInputEditText ivSelectedStyle, TextInputLayout fabStartNav, CheckableImageButton buttonLegacyPeek, TextView ibMaximizableMode, TextView mapProgressWheel, TextInputEditText mapView, TextInputLayout routeChoiceRecycler, CheckableImageButton ivSwitchDefault, Button spacePreview, Group planViewSwitcher, RecyclerView recyclerLegend, CheckableImageButton ivSwitchPeek, Group spaceSwitcher, ImageView buttonMore, MaterialButton spaceTopBar, ConstraintLayout mainLayout, TextView switcherBackground, TextView topBar) {
        // Marks the form in which ivSwitchTraffic is a Barrier and spacePreview is a plain Button.
        this.classId = 3;
        this.rootView = rootView;
        this.ivSwitchSteepness = ivSwitchSteepness;
        this.ivSwitchSurface = ivSwitchSurface;
        this.ivSwitchTraffic = ivSwitchTraffic;
        this.buttonUp = buttonUp;
        this.coordinatorLayout = coordinatorLayout;
        this.ivSelectedStyle = ivSelectedStyle;
        this.fabStartNav = fabStartNav;
        this.buttonLegacyPeek = buttonLegacyPeek;
        this.ibMaximizableMode = ibMaximizableMode;
        this.mapProgressWheel = mapProgressWheel;
        this.mapView = mapView;
        this.routeChoiceRecycler = routeChoiceRecycler;
        this.ivSwitchDefault = ivSwitchDefault;
        this.spacePreview = spacePreview;
        this.planViewSwitcher = planViewSwitcher;
        this.recyclerLegend = recyclerLegend;
        this.ivSwitchPeek = ivSwitchPeek;
        this.spaceSwitcher = spaceSwitcher;
        this.buttonMore = buttonMore;
        this.spaceTopBar = spaceTopBar;
        this.mainLayout = mainLayout;
        this.switcherBackground = switcherBackground;
        this.topBar = topBar;
    }

    /**
     * Inflates the route choice layout and binds it in one step. When attachToParent is true,
     * parent must not be null.
     */
    public static FragmentRouteChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout parameters suited to that parent. Passing
        // false keeps the inflater from attaching, so root is the layout's own root view and not
        // the parent.
        View root = inflater.inflate(R.layout.fragment_route_choice, parent, false);
        // Attaching by hand keeps root as the returned view. With attachToParent true, a null
        // parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required child is missing, the exception is thrown
        // while root is already attached to parent.
        return bind(root);
    }

    /**
     * Maps an existing view tree. ViewBindings.findChildViewById searches the children of
     * rootView, not rootView itself, and returns null when rootView is not a ViewGroup. In that
     * case the first lookup already fails and the message names button_legacy_peek.
     */
    public static FragmentRouteChoiceBinding bind(View rootView) {
        // Set before each lookup, so after a break it still holds the id of the view that was not
        // found and the throw can name it.
        int id;
        // Any break from this labelled block skips the return and lands on the throw, so reaching
        // the constructor call means all 23 lookups succeeded.
        missingId: {
            id = R.id.button_legacy_peek;
            // The result type is inferred from the variable, so a view with this id that is not a
            // CheckableImageButton throws ClassCastException here instead of yielding null.
            CheckableImageButton buttonLegacyPeek = ViewBindings.findChildViewById(rootView, id);
            if (buttonLegacyPeek == null) {
                break missingId;
            }
            id = R.id.button_more;
            ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
            if (buttonMore == null) {
                break missingId;
            }
            id = R.id.button_up;
            ImageView buttonUp = ViewBindings.findChildViewById(rootView, id);
            if (buttonUp == null) {
                break missingId;
            }
            id = R.id.coordinator_layout;
            // Searched only below the root, so even though both are CoordinatorLayouts,
            // coordinatorLayout and rootView are always different views.
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }
            id = R.id.fab_start_nav;
            FloatingActionButton fabStartNav = ViewBindings.findChildViewById(rootView, id);
            if (fabStartNav == null) {
                break missingId;
            }
            id = R.id.ib_maximizable_mode;
            AppCompatImageButton ibMaximizableMode = ViewBindings.findChildViewById(rootView, id);
            if (ibMaximizableMode == null) {
                break missingId;
            }
            id = R.id.iv_selected_style;
            ImageView ivSelectedStyle = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectedStyle == null) {
                break missingId;
            }
            id = R.id.iv_switchDefault;
            CheckableImageButton ivSwitchDefault = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchDefault == null) {
                break missingId;
            }
            id = R.id.iv_switchPeek;
            CheckableImageButton ivSwitchPeek = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchPeek == null) {
                break missingId;
            }
            id = R.id.iv_switchSteepness;
            CheckableImageButton ivSwitchSteepness = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchSteepness == null) {
                break missingId;
            }
            id = R.id.iv_switchSurface;
            CheckableImageButton ivSwitchSurface = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchSurface == null) {
                break missingId;
            }
            id = R.id.iv_switchTraffic;
            CheckableImageButton ivSwitchTraffic = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchTraffic == null) {
                break missingId;
            }
            id = R.id.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }
            id = R.id.map_progress_wheel;
            ProgressBar mapProgressWheel = ViewBindings.findChildViewById(rootView, id);
            if (mapProgressWheel == null) {
                break missingId;
            }
            id = R.id.mapView;
            // Only the MapView object is captured; the binding makes no calls on it.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }
            id = R.id.plan_view_switcher;
            // A ConstraintLayout Group is a helper that is not drawn, yet it carries an id and has
            // to be present like any other child.
            Group planViewSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (planViewSwitcher == null) {
                break missingId;
            }
            id = R.id.recycler_legend;
            RecyclerView recyclerLegend = ViewBindings.findChildViewById(rootView, id);
            if (recyclerLegend == null) {
                break missingId;
            }
            id = R.id.route_choice_recycler;
            PreviewRecyclerView routeChoiceRecycler = ViewBindings.findChildViewById(rootView, id);
            if (routeChoiceRecycler == null) {
                break missingId;
            }
            id = R.id.space_preview;
            Space spacePreview = ViewBindings.findChildViewById(rootView, id);
            if (spacePreview == null) {
                break missingId;
            }
            id = R.id.space_switcher;
            Space spaceSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (spaceSwitcher == null) {
                break missingId;
            }
            id = R.id.space_top_bar;
            Space spaceTopBar = ViewBindings.findChildViewById(rootView, id);
            if (spaceTopBar == null) {
                break missingId;
            }
            id = R.id.switcherBackground;
            // switcherBackground and topBar are looked up as plain View, so any view class with
            // these ids is accepted and these two lookups cannot throw ClassCastException.
            View switcherBackground = ViewBindings.findChildViewById(rootView, id);
            if (switcherBackground == null) {
                break missingId;
            }
            id = R.id.top_bar;
            // Last lookup. Because id is overwritten before each search, if only top_bar is absent
            // the message names top_bar alone, even though the 22 earlier views were found.
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // The CoordinatorLayout cast runs only after every child has been found, so a root of
            // another class passes all lookups and then fails here with ClassCastException.
            return new FragmentRouteChoiceBinding((CoordinatorLayout) rootView, buttonLegacyPeek, buttonMore, buttonUp, coordinatorLayout, fabStartNav, ibMaximizableMode, ivSelectedStyle, ivSwitchDefault, ivSwitchPeek, ivSwitchSteepness, ivSwitchSurface, ivSwitchTraffic, mainLayout, mapProgressWheel, mapView, planViewSwitcher, recyclerLegend, routeChoiceRecycler, spacePreview, spaceSwitcher, spaceTopBar, switcherBackground, topBar);
        }
        // getResourceName turns the stored id back into its resource name; for example, a layout
        // that lacks fab_start_nav gives a message ending in id/fab_start_nav.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
