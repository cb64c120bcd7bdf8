/*
 * Binds the feed post detail layout, rooted at a CoordinatorLayout, to its views, two of which are
 * nested bindings. inflate creates the tree and hands it to bind, which finds each child by id in
 * order. For new_comment_layout and upvote_box, bind wraps the found view by calling
 * TripItemBinding.bind and PublicTrackUpvotesBinding.bind on it. The first id not found ends the
 * lookups and is reported in a NullPointerException; otherwise every reference goes into a new
 * instance.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.cyrolix.ucdublin.R;

public final class FragmentFeedPostDetailBinding {
    public final CoordinatorLayout rootView;
    public final ImageView ivAvatar;
    /**
     * Holds a TripItemBinding over the view with id new_comment_layout, so that view's children
     * are reached through this nested object, not through fields here.
     */
    public final TripItemBinding newCommentLayout;
    public final RecyclerView recyclerComments;
    public final RecyclerView recyclerImages;
    public final RecyclerView recyclerUrls;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final TextView tvBody;
    public final TextView tvTime;
    public final TextView tvTitle;
    /**
     * Nested binding over the upvote_box view, built by PublicTrackUpvotesBinding.bind on that
     * view.
     */
    public final PublicTrackUpvotesBinding upvoteBox;

    public FragmentFeedPostDetailBinding(CoordinatorLayout rootView, ImageView ivAvatar, TripItemBinding newCommentLayout, RecyclerView recyclerComments, RecyclerView recyclerImages, RecyclerView recyclerUrls, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, TextView tvBody, TextView tvTime, TextView tvTitle, PublicTrackUpvotesBinding upvoteBox) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.newCommentLayout = newCommentLayout;
        this.recyclerComments = recyclerComments;
        this.recyclerImages = recyclerImages;
        this.recyclerUrls = recyclerUrls;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.tvBody = tvBody;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.upvoteBox = upvoteBox;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFeedPostDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feed_post_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static FragmentFeedPostDetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.new_comment_layout;
            // The included view is first found as a plain View; a null here reports
            // new_comment_layout before any nested binding is attempted.
            View newCommentLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (newCommentLayoutView == null) {
                break missingId;
            }
            // The nested bind runs at once with the found view as its root, so anything it throws
            // leaves this method before recycler_comments and the later ids are checked.
            TripItemBinding newCommentLayout = TripItemBinding.bind(newCommentLayoutView);
            id = R.id.recycler_comments;
            RecyclerView recyclerComments = ViewBindings.findChildViewById(rootView, id);
            if (recyclerComments == null) {
                break missingId;
            }
            id = R.id.recycler_images;
            RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
            if (recyclerImages == null) {
                break missingId;
            }
            id = R.id.recycler_urls;
            RecyclerView recyclerUrls = ViewBindings.findChildViewById(rootView, id);
            if (recyclerUrls == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_body;
            TextView tvBody = ViewBindings.findChildViewById(rootView, id);
            if (tvBody == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.upvote_box;
            // Same two-step pattern as new_comment_layout: find the view, then bind it; here it is
            // the last step before construction.
            View upvoteBoxView = ViewBindings.findChildViewById(rootView, id);
            if (upvoteBoxView == null) {
                break missingId;
            }
            PublicTrackUpvotesBinding upvoteBox = PublicTrackUpvotesBinding.bind(upvoteBoxView);
            // The CoordinatorLayout cast happens only after every lookup and both nested binds
            // succeed.
            return new FragmentFeedPostDetailBinding((CoordinatorLayout) rootView, ivAvatar, newCommentLayout, recyclerComments, recyclerImages, recyclerUrls, swipeRefresh, toolbar, tvBody, tvTime, tvTitle, upvoteBox);
        }
        // The message names the first id whose lookup returned null, for example one ending in
        // id/upvote_box when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
