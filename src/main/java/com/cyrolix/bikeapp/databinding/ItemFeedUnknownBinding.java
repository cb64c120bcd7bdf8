/*
 * Keeps final references to the views of one feed row: avatar, comment and like icons, an image
 * RecyclerView and four text views. The classId given to the constructor is stored, but it does
 * not change which views the fields get or what getRoot returns.
 */
package com.cyrolix.bikeapp.databinding;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemFeedUnknownBinding {
    /**
     * Stored from the constructor argument; in this class it only feeds the switch in getRoot.
     */
    public final int classId;
    public final ConstraintLayout rootView;
    public final ImageView ivAvatar;
    public final ImageView ivComment;
    public final ImageView ivLike;
    public final RecyclerView recyclerImages;
    public final TextView tvCommentCount;
    public final TextView tvLikeCount;
    public final TextView tvTime;
    public final TextView tvTitle;

    /**
     * Both the classId 1 path and the other path copy the same arguments into the same fields.
     * Adding a classId-specific field therefore means editing both branches, or each final field
     * would stay unassigned on one path.
     */
    public ItemFeedUnknownBinding(ConstraintLayout rootView, Barrier barrier, ImageView ivAvatar, ImageView ivComment, ImageView ivLike, RecyclerView recyclerImages, Space space, TextView tvCommentCount, TextView tvLikeCount, TextView tvTime, TextView tvTitle, int classId) {
        this.classId = classId;
        if (classId != 1) {
            this.rootView = rootView;
            this.ivAvatar = ivAvatar;
            this.ivComment = ivComment;
            this.ivLike = ivLike;
            this.recyclerImages = recyclerImages;
            this.tvCommentCount = tvCommentCount;
            this.tvLikeCount = tvLikeCount;
            this.tvTime = tvTime;
            this.tvTitle = tvTitle;
            return;
        }
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.recyclerImages = recyclerImages;
        this.tvCommentCount = tvCommentCount;
        this.tvLikeCount = tvLikeCount;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    /**
     * The switch has only a default branch, so rootView is returned whatever classId holds.
     */
    public final ConstraintLayout getRoot() {
        switch (this.classId) {
            default:
                return this.rootView;
        }
    }
}
