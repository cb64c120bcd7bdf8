/*
 * Maps view trees for the home screen and related layouts onto one set of fields. inflate()
 * creates fragment_home without attaching it, then hands the root to bind$0(), which finds nine
 * required children by id, casts the root to CoordinatorLayout and calls the classId 0
 * constructor. bind() instead expects a LinearLayout root holding challenge and discipline views
 * and yields a classId 3 instance. Both lookup methods record each id before searching for it, so
 * the first absent view is the one named in the NullPointerException they throw.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.cyrolix.bikeapp.ui.sponsor.SponsorButton;
import com.cyrolix.bikeapp.ui.user.badges.BadgeProgressView;
import com.cyrolix.ucdublin.R;

/**
 * Holds the views of four layouts that share this class. classId records which constructor ran: 0
 * for the coordinator-rooted screen, 1 for the Flow-rooted one, 2 for the ChipGroup-rooted one and
 * 3 for instances built by bind(). Most fields are typed by their shared view class because their
 * view type differs per classId, so check classId before casting any of them.
 */
public final class FragmentHomeBinding {
    public final int classId;
    /**
     * Returned by getRoot(); it is the CoordinatorLayout for classId 0, the Flow for 1, the
     * ChipGroup for 2 and the LinearLayout for 3.
     */
    public final View rootView;
    public final View actionFab;
    public final View sponsorPopupLogo;
    public final View actionFabAnimation;
    public final View bottomAppBar;
    public final View bottomNavigation;
    public final View bottomSheet;
    public final View bottomSheetContainer;
    public final View sponsorPopup;
    /**
     * The only field typed to a concrete class, since every constructor fills it with a
     * ConstraintLayout; for classId 3 that is the view found under linearLayout2.
     */
    public final ConstraintLayout sponsorPopupOverlay;

    /**
     * In this variant the challenge views fill the other slots, e.g. challenge_days lands in
     * actionFab and the progress bar in bottomAppBar, and bind() passes its root as both rootView
     * and bottomNavigation.
     */
    public FragmentHomeBinding(LinearLayout rootView, TextView actionFab, AppCompatImageView sponsorPopupLogo,
                               TextView actionFabAnimation, BadgeProgressView bottomAppBar, LinearLayout bottomNavigation,
                               TextView bottomSheet, TextView bottomSheetContainer, AppCompatImageView sponsorPopup,
                               ConstraintLayout sponsorPopupOverlay) {
        this.classId = 3;
        this.rootView = rootView;
        this.actionFab = actionFab;
        this.sponsorPopupLogo = sponsorPopupLogo;
        this.actionFabAnimation = actionFabAnimation;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigation = bottomNavigation;
        this.bottomSheet = bottomSheet;
        this.bottomSheetContainer = bottomSheetContainer;
        this.sponsorPopup = sponsorPopup;
        this.sponsorPopupOverlay = sponsorPopupOverlay;
    }

    /**
     * Each step stores the id it is about to search for, so when a lookup returns null the nested
     * ifs fall through to the throw with id still naming that view. Example: if challenge_days and
     * challenge_logo are found but challenge_max_value is not, the message names
     * challenge_max_value and no later id is searched.
     */
    public static FragmentHomeBinding bind(View rootView) {
        int id = R.id.challenge_days;
        // The cast applies to whatever view carries this id, so a view of another class here
        // throws ClassCastException instead of reaching the missing-view message.
        TextView challengeDays = (TextView) ViewBindings.findChildViewById(rootView, R.id.challenge_days);
        if (challengeDays != null) {
            id = R.id.challenge_logo;
            AppCompatImageView challengeLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.challenge_logo);
            if (challengeLogo != null) {
                id = R.id.challenge_max_value;
                TextView challengeMaxValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.challenge_max_value);
                if (challengeMaxValue != null) {
                    id = R.id.challenge_progress_bar;
                    BadgeProgressView challengeProgressBar = (BadgeProgressView) ViewBindings.findChildViewById(rootView, R.id.challenge_progress_bar);
                    if (challengeProgressBar != null) {
                        // The root is cast only after the first four lookups succeed: a layout
                        // missing one of them is reported by id even if its root is not a
                        // LinearLayout, and otherwise a non-LinearLayout root throws
                        // ClassCastException here.
                        LinearLayout root = (LinearLayout)rootView;
                        id = R.id.challenge_title;
                        TextView challengeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.challenge_title);
                        if (challengeTitle != null) {
                            id = R.id.challenge_your_value;
                            TextView challengeYourValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.challenge_your_value);
                            if (challengeYourValue != null) {
                                id = R.id.discipline_logo;
                                AppCompatImageView disciplineLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.discipline_logo);
                                if (disciplineLogo != null) {
                                    id = R.id.linearLayout2;
                                    ConstraintLayout linearLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
                                    if (linearLayout2 != null) {
                                        // root goes in twice, so for this instance getRoot() and
                                        // bottomNavigation return the same object.
                                        return new FragmentHomeBinding(root, challengeDays, challengeLogo,
                                            challengeMaxValue, challengeProgressBar, root, challengeTitle,
                                            challengeYourValue, disciplineLogo, linearLayout2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since every full match returns above;
        // getResourceName expands the numeric id into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * classId 1: getRoot() returns the Flow, both action fields are MaterialButtons, and
     * bottomNavigation and bottomSheet are plain Views. No method in this class calls it.
     */
    public FragmentHomeBinding(ConstraintLayout sponsorPopupOverlay, Flow rootView,
                               MaterialButton actionFab, MaterialButton actionFabAnimation,
                               TextView bottomAppBar, View bottomNavigation, View bottomSheet,
                               ImageView bottomSheetContainer, TextView sponsorPopup,
                               TextView sponsorPopupLogo) {
        this.classId = 1;
        this.sponsorPopupOverlay = sponsorPopupOverlay;
        this.rootView = rootView;
        this.actionFab = actionFab;
        this.actionFabAnimation = actionFabAnimation;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigation = bottomNavigation;
        this.bottomSheet = bottomSheet;
        this.bottomSheetContainer = bottomSheetContainer;
        this.sponsorPopup = sponsorPopup;
        this.sponsorPopupLogo = sponsorPopupLogo;
    }

    /**
     * classId 2: getRoot() returns the ChipGroup, sponsorPopup is a FrameLayout and
     * sponsorPopupLogo a LinearLayout. No method in this class calls it either.
     */
    public FragmentHomeBinding(ConstraintLayout sponsorPopupOverlay, FrameLayout sponsorPopup,
                               ChipGroup rootView, TextView actionFab, View actionFabAnimation,
                               SponsorButton bottomAppBar, ImageButton bottomNavigation,
                               RecyclerView bottomSheet, EditText bottomSheetContainer,
                               LinearLayout sponsorPopupLogo) {
        this.classId = 2;
        this.sponsorPopupOverlay = sponsorPopupOverlay;
        this.sponsorPopup = sponsorPopup;
        this.rootView = rootView;
        this.actionFab = actionFab;
        this.actionFabAnimation = actionFabAnimation;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigation = bottomNavigation;
        this.bottomSheet = bottomSheet;
        this.bottomSheetContainer = bottomSheetContainer;
        this.sponsorPopupLogo = sponsorPopupLogo;
    }

    /**
     * classId 0, the only variant that bind$0() and so inflate() build; here each field holds the
     * widget its name describes, e.g. bottomSheet is a NestedScrollView.
     */
    public FragmentHomeBinding(CoordinatorLayout rootView, FloatingActionButton actionFab,
                               LottieAnimationView actionFabAnimation, BottomAppBar bottomAppBar,
                               BottomNavigationView bottomNavigation,
                               NestedScrollView bottomSheet,
                               FragmentContainerView bottomSheetContainer, FrameLayout sponsorPopup,
                               AppCompatImageView sponsorPopupLogo, ConstraintLayout sponsorPopupOverlay) {
        this.classId = 0;
        this.rootView = rootView;
        this.actionFab = actionFab;
        this.actionFabAnimation = actionFabAnimation;
        this.bottomAppBar = bottomAppBar;
        this.bottomNavigation = bottomNavigation;
        this.bottomSheet = bottomSheet;
        this.bottomSheetContainer = bottomSheetContainer;
        this.sponsorPopup = sponsorPopup;
        this.sponsorPopupLogo = sponsorPopupLogo;
        this.sponsorPopupOverlay = sponsorPopupOverlay;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * Passing false to inflate() makes it return the layout root rather than parent, which
     * bind$0() needs, while a non-null parent still supplies layout params; the root is attached
     * by hand afterwards. parent must be non-null when attachToParent is true, or addView throws
     * NullPointerException.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Uses bind$0(), not bind(), so inflated instances always have classId 0.
        return bind$0(root);
    }

    /**
     * Same fail-fast scheme as bind(), written as a labeled block: a null lookup breaks out of
     * missingId with id naming the first absent view in the listed order.
     */
    public static FragmentHomeBinding bind$0(View rootView) {
        int id;
        missingId: {
            id = R.id.action_fab;
            FloatingActionButton actionFab = ViewBindings.findChildViewById(rootView, id);
            if (actionFab == null) {
                break missingId;
            }
            id = R.id.action_fab_animation;
            LottieAnimationView actionFabAnimation = ViewBindings.findChildViewById(rootView, id);
            if (actionFabAnimation == null) {
                break missingId;
            }
            id = R.id.bottom_app_bar;
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = R.id.bottom_sheet;
            NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            id = R.id.bottom_sheet_container;
            FragmentContainerView bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetContainer == null) {
                break missingId;
            }
            id = R.id.sponsor_popup;
            FrameLayout sponsorPopup = ViewBindings.findChildViewById(rootView, id);
            if (sponsorPopup == null) {
                break missingId;
            }
            id = R.id.sponsor_popup_logo;
            AppCompatImageView sponsorPopupLogo = ViewBindings.findChildViewById(rootView, id);
            if (sponsorPopupLogo == null) {
                break missingId;
            }
            id = R.id.sponsor_popup_overlay;
            ConstraintLayout sponsorPopupOverlay = ViewBindings.findChildViewById(rootView, id);
            if (sponsorPopupOverlay == null) {
                break missingId;
            }
            // Reached only with all nine views found; the CoordinatorLayout cast throws
            // ClassCastException for a root of any other class.
            return new FragmentHomeBinding((CoordinatorLayout) rootView, actionFab, actionFabAnimation, bottomAppBar, bottomNavigation, bottomSheet, bottomSheetContainer, sponsorPopup, sponsorPopupLogo, sponsorPopupOverlay);
        }
        // Runs only after a break; e.g. a tree missing both sponsor_popup_logo and
        // sponsor_popup_overlay reports only sponsor_popup_logo, the earlier of the two.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
