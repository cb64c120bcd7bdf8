/*
 * Binds the popup message layout and two coordinator-rooted view sets through one group of fields.
 * inflate() creates fragment_popup_message and passes its root to bind(), which requires fifteen
 * views in a fixed order, casts the root to LinearLayout and calls the classId 0 constructor; no
 * method here calls the classId 1 or 2 constructors. Fields whose class differs between the sets
 * are declared as View, ViewGroup or Object, so readers check classId before casting them.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import com.cyrolix.bikeapp.views.MaxPercentImageView;
import com.cyrolix.ucdublin.R;

/**
 * Holds the views of three layouts that share this class. classId records which constructor ran: 0
 * for the LinearLayout-rooted layout, 1 and 2 for the coordinator-rooted ones. Cast the shared
 * fields according to classId.
 */
public final class FragmentPopupMessageBinding {
    public final int classId;
    /**
     * A LinearLayout for classId 0 and a CoordinatorLayout for 1 and 2.
     */
    public final ViewGroup rootView;
    /**
     * A MaterialButton for classId 0 but a CoordinatorLayout for 1 and 2.
     */
    public final View actionButton;
    /**
     * Typed LinearLayout, which also accepts the AppBarLayout that constructors 1 and 2 pass, as
     * AppBarLayout extends LinearLayout.
     */
    public final LinearLayout avatarBody;
    public final TextView avatarBodyTextView;
    /**
     * Object because it holds a NestedScrollView for classId 0, a PublicTrackUpvotesBinding for 1
     * and a TripItemBinding for 2.
     */
    public final Object bodyLayout;
    /**
     * A TextView in every variant, as are avatarBodyTextView and title.
     */
    public final TextView bodyTextView;
    /**
     * A RelativeLayout for classId 0, a TripItemBinding for 1 and a RecyclerView for 2; together
     * with bodyLayout it is the only field whose class separates 1 from 2.
     */
    public final Object buttonLayout;
    /**
     * A LinearLayout for classId 0 and a constraint Barrier for 1 and 2; deleteButton and image
     * likewise switch from ImageButton and MaxPercentImageView to SwipeRefreshLayout and Toolbar.
     */
    public final View contentLayout;
    public final View deleteButton;
    public final View image;
    /**
     * A Button for classId 0 and a PublicTrackUpvotesBinding for 1 and 2, hence Object.
     */
    public final Object laterButton;
    public final RecyclerView pollMultiListView;
    public final RecyclerView pollSingleListView;
    public final TextView title;
    public final ImageView watermarkView;
    /**
     * Non-final and assigned only by the classId 1 and 2 constructors, so it is null for classId 0
     * unless a caller sets it.
     */
    public Object headerLayout;

    /**
     * classId 1. Its parameter order differs from the classId 2 constructor, so Java picks between
     * the two by argument types; here the fifth argument fills bodyLayout and the seventh
     * buttonLayout.
     */
    public FragmentPopupMessageBinding(CoordinatorLayout rootView, AppBarLayout avatarBody,
                                       Barrier contentLayout, CoordinatorLayout actionButton,
                                       PublicTrackUpvotesBinding bodyLayout,
                                       ImageView watermarkView,
                                       TripItemBinding buttonLayout,
                                       RecyclerView pollMultiListView,
                                       RecyclerView pollSingleListView, View headerLayout,
                                       SwipeRefreshLayout deleteButton,
                                       Toolbar image, TextView avatarBodyTextView,
                                       TextView bodyTextView, TextView title,
                                       PublicTrackUpvotesBinding laterButton) {
        this.classId = 1;
        this.rootView = rootView;
        this.avatarBody = avatarBody;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.bodyLayout = bodyLayout;
        this.watermarkView = watermarkView;
        this.buttonLayout = buttonLayout;
        this.pollMultiListView = pollMultiListView;
        this.pollSingleListView = pollSingleListView;
        this.headerLayout = headerLayout;
        this.deleteButton = deleteButton;
        this.image = image;
        this.avatarBodyTextView = avatarBodyTextView;
        this.bodyTextView = bodyTextView;
        this.title = title;
        this.laterButton = laterButton;
    }

    /**
     * classId 2: watermarkView comes fifth and bodyLayout sixth, and buttonLayout receives a
     * RecyclerView.
     */
    public FragmentPopupMessageBinding(CoordinatorLayout rootView, AppBarLayout avatarBody,
                                       Barrier contentLayout, CoordinatorLayout actionButton,
                                       ImageView watermarkView, TripItemBinding bodyLayout,
                                       RecyclerView pollMultiListView,
                                       RecyclerView pollSingleListView, RecyclerView buttonLayout,
                                       View headerLayout, SwipeRefreshLayout deleteButton,
                                       Toolbar image, TextView avatarBodyTextView,
                                       TextView bodyTextView, TextView title,
                                       PublicTrackUpvotesBinding laterButton) {
        this.classId = 2;
        this.rootView = rootView;
        this.avatarBody = avatarBody;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.watermarkView = watermarkView;
        this.bodyLayout = bodyLayout;
        this.pollMultiListView = pollMultiListView;
        this.pollSingleListView = pollSingleListView;
        this.buttonLayout = buttonLayout;
        this.headerLayout = headerLayout;
        this.deleteButton = deleteButton;
        this.image = image;
        this.avatarBodyTextView = avatarBodyTextView;
        this.bodyTextView = bodyTextView;
        this.title = title;
        this.laterButton = laterButton;
    }

    /**
     * classId 0, the variant bind() builds; headerLayout is not assigned here.
     */
    public FragmentPopupMessageBinding(LinearLayout rootView, MaterialButton actionButton,
                                       LinearLayout avatarBody,
                                       TextView avatarBodyTextView, NestedScrollView bodyLayout,
                                       TextView bodyTextView, RelativeLayout buttonLayout,
                                       LinearLayout contentLayout, ImageButton deleteButton,
                                       RelativeLayout layout,
                                       MaxPercentImageView image, Button laterButton,
                                       RecyclerView pollMultiListView,
                                       RecyclerView pollSingleListView, TextView title,
                                       ImageView watermarkView) {
        this.classId = 0;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.avatarBody = avatarBody;
        this.avatarBodyTextView = avatarBodyTextView;
        this.bodyLayout = bodyLayout;
        this.bodyTextView = bodyTextView;
        this.buttonLayout = buttonLayout;
        this.contentLayout = contentLayout;
        this.deleteButton = deleteButton;
        this.image = image;
        this.laterButton = laterButton;
        this.pollMultiListView = pollMultiListView;
        this.pollSingleListView = pollSingleListView;
        this.title = title;
        this.watermarkView = watermarkView;
    }

    /**
     * Typed ViewGroup so it can return either root class.
     */
    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false so bind() receives the layout root, then attaches it by
     * hand; parent must be non-null when attachToParent is true.
     */
    public static FragmentPopupMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_popup_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Records each id before its lookup, so a null result breaks out of missingId with id naming
     * the first absent view; e.g. a tree lacking only delete_button fails with that name before
     * layout, image and the later ids are searched.
     */
    public static FragmentPopupMessageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.avatar_body;
            LinearLayout avatarBody = ViewBindings.findChildViewById(rootView, id);
            if (avatarBody == null) {
                break missingId;
            }
            id = R.id.avatar_body_text_view;
            TextView avatarBodyTextView = ViewBindings.findChildViewById(rootView, id);
            if (avatarBodyTextView == null) {
                break missingId;
            }
            id = R.id.body_layout;
            NestedScrollView bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }
            id = R.id.body_text_view;
            TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
            if (bodyTextView == null) {
                break missingId;
            }
            id = R.id.button_layout;
            RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.delete_button;
            ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.layout;
            // Required like the rest: without a RelativeLayout under this id, bind() throws before
            // image is searched.
            RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }
            id = R.id.image;
            // Must be a MaxPercentImageView, though the image field itself only needs a View.
            MaxPercentImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.later_button;
            // A plain Button here, so bound instances hold a Button in laterButton.
            Button laterButton = ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }
            id = R.id.poll_multi_list_view;
            RecyclerView pollMultiListView = ViewBindings.findChildViewById(rootView, id);
            if (pollMultiListView == null) {
                break missingId;
            }
            id = R.id.poll_single_list_view;
            RecyclerView pollSingleListView = ViewBindings.findChildViewById(rootView, id);
            if (pollSingleListView == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.watermark_view;
            ImageView watermarkView = ViewBindings.findChildViewById(rootView, id);
            if (watermarkView == null) {
                break missingId;
            }
            // The LinearLayout cast runs after all fifteen lookups, so a missing view is reported
            // before a wrong root class would throw ClassCastException.
            return new FragmentPopupMessageBinding((LinearLayout) rootView, actionButton, avatarBody, avatarBodyTextView, bodyLayout, bodyTextView, buttonLayout, contentLayout, deleteButton, layout, image, laterButton, pollMultiListView, pollSingleListView, title, watermarkView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
