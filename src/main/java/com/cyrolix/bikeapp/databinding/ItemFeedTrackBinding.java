/*
 * Keeps final references to the views of one feed track row: three PlanMetricView metrics (average
 * speed, distance, ride time), the avatar and like icons, a RecyclerView of images, and the
 * comment-count, like-count, time and title text.
 */
package com.cyrolix.bikeapp.databinding;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.ui.ride.choice.PlanMetricView;

public final class ItemFeedTrackBinding {
    public final PlanMetricView avgSpeed;
    public final PlanMetricView distance;
    public final ImageView ivAvatar;
    public final ImageView ivLike;
    public final RecyclerView recyclerImages;
    public final PlanMetricView rideTime;
    public final ConstraintLayout rootView;
    public final TextView tvCommentCount;
    public final TextView tvLikeCount;
    public final TextView tvTime;
    public final TextView tvTitle;

    /**
     * Stores each argument exactly as given, with no null check, so a null view passed here only
     * surfaces when code later uses that field. Callers must already have located every view in
     * the row layout.
     */
    public ItemFeedTrackBinding(ConstraintLayout rootView, PlanMetricView avgSpeed, Barrier barrierFirstRow, Barrier barrierTitle, PlanMetricView distance, Guideline guidelineFirst, Guideline guidelineSecond, ImageView ivAvatar, ImageView ivComment, ImageView ivLike, RecyclerView recyclerImages, PlanMetricView rideTime, Space spaceBottom, TextView tvCommentCount, TextView tvLikeCount, TextView tvTime, TextView tvTitle) {
        this.rootView = rootView;
        this.avgSpeed = avgSpeed;
        this.distance = distance;
        this.ivAvatar = ivAvatar;
        this.ivLike = ivLike;
        this.recyclerImages = recyclerImages;
        this.rideTime = rideTime;
        this.tvCommentCount = tvCommentCount;
        this.tvLikeCount = tvLikeCount;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
}
