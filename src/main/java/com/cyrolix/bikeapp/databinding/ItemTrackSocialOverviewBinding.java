/*
 * Gives typed access to the views of the track social overview item: two StackedItemsView rows,
 * two count TextViews, a content LinearLayout and a LoadingErrorView, all under a FrameLayout
 * root. inflate produces the tree, and bind resolves each view by id in a fixed order. The holder
 * is constructed only once every lookup succeeds; otherwise bind throws naming the first missing
 * id.
 */
package com.cyrolix.bikeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyrolix.bikeapp.views.LoadingErrorView;
import com.cyrolix.bikeapp.views.StackedItemsView;
import com.cyrolix.ucdublin.R;

public final class ItemTrackSocialOverviewBinding {
    /**
     * FrameLayout root returned by getRoot; bind casts the supplied root to this type.
     */
    public final FrameLayout rootView;
    public final StackedItemsView commentAvatars;
    public final TextView commentCount;
    public final LinearLayout content;
    public final LoadingErrorView loadingView;
    public final TextView upvoteCount;
    public final StackedItemsView upvotesView;

    public ItemTrackSocialOverviewBinding(FrameLayout rootView, StackedItemsView commentAvatars, TextView commentCount, LinearLayout content, LoadingErrorView loadingView, TextView upvoteCount, StackedItemsView upvotesView) {
        this.rootView = rootView;
        this.commentAvatars = commentAvatars;
        this.commentCount = commentCount;
        this.content = content;
        this.loadingView = loadingView;
        this.upvoteCount = upvoteCount;
        this.upvotesView = upvotesView;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemTrackSocialOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by a separate addView after inflation, so the returned binding
        // is the same whether or not the root was attached; a true flag with a null parent fails
        // in addView.
        View root = inflater.inflate(R.layout.item_track_social_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each bound view under rootView; the first one missing throws, naming its id.
     */
    public static ItemTrackSocialOverviewBinding bind(View rootView) {
        int id;
        // The labeled block exits by break on the first null lookup, skipping the constructor and
        // falling through to the throw with id still set to that lookup.
        missingId: {
            id = R.id.comment_avatars;
            StackedItemsView commentAvatars = ViewBindings.findChildViewById(rootView, id);
            if (commentAvatars == null) {
                break missingId;
            }
            id = R.id.comment_count;
            TextView commentCount = ViewBindings.findChildViewById(rootView, id);
            if (commentCount == null) {
                break missingId;
            }
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.loading_view;
            // The assignment casts whatever view carries this id, so a view of a different type
            // fails with ClassCastException, not the missing-view message.
            LoadingErrorView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.upvote_count;
            TextView upvoteCount = ViewBindings.findChildViewById(rootView, id);
            if (upvoteCount == null) {
                break missingId;
            }
            id = R.id.upvotes_view;
            StackedItemsView upvotesView = ViewBindings.findChildViewById(rootView, id);
            if (upvotesView == null) {
                break missingId;
            }
            return new ItemTrackSocialOverviewBinding((FrameLayout) rootView, commentAvatars, commentCount, content, loadingView, upvoteCount, upvotesView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
