/*
 * Shows users in a RecyclerView, one avatar row per user. The diff callback treats rows with the
 * same uid as the same item and redraws a row only when the users differ by equals. Each bind
 * finds the row's views and throws if any is missing. It then sets the avatar, level and nickname
 * and makes the row open that user's public profile.
 */
package com.cyrolix.bikeapp.ui.user;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.FlavorApi;
import com.cyrolix.bikeapp.api.backend.user.ReadableUser;
import com.cyrolix.bikeapp.ui.utils.ProfileExtensionsKt;
import com.cyrolix.bikeapp.ui.utils.ProfileUtils;
import com.cyrolix.ucdublin.R;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class UserListAdapter extends ListAdapter<ReadableUser, UserListAdapter.ViewHolder> {

    public UserListAdapter() {
        super(new DiffUtil.ItemCallback<ReadableUser>() {
            // Identity is the uid alone, so a user whose nickname or level changes keeps its row
            // and is rebound rather than removed and inserted again.
            @Override public boolean areItemsTheSame(@NonNull ReadableUser oldItem,
                                                     @NonNull ReadableUser newItem) {
                return Objects.equals(oldItem.getUid(), newItem.getUid());
            }

            @Override public boolean areContentsTheSame(@NonNull ReadableUser oldItem,
                                                        @NonNull ReadableUser newItem) {
                // Uses ReadableUser's equals; any difference makes that row rebind.
                return Objects.equals(oldItem, newItem);
            }
        });
    }

    /**
     * The holder keeps no view references, so each bind finds the row's views by id.
     */
    @Override public void onBindViewHolder(@NonNull ViewHolder vh, int pos) {
        ReadableUser user = getItem(pos);
        View itemView = vh.itemView;
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(itemView, R.id.avatar);
        FrameLayout avatarButton = (FrameLayout) ViewBindings.findChildViewById(itemView, R.id.avatar_button);
        ImageView heroRibbon = (ImageView) ViewBindings.findChildViewById(itemView, R.id.hero_ribbon);
        TextView nickname = (TextView) ViewBindings.findChildViewById(itemView, R.id.text);
        TextView userLevel = (TextView) ViewBindings.findChildViewById(itemView, R.id.user_level);
        // the first required view that is missing from the row, or 0 if all are present
        int missingId = avatar == null ? R.id.avatar
                : avatarButton == null ? R.id.avatar_button
                : heroRibbon == null ? R.id.hero_ribbon
                : nickname == null ? R.id.text
                : userLevel == null ? R.id.user_level
                : 0;
        // A row layout missing any of these views fails at once, with a message naming the first
        // absent id.
        if (missingId != 0) {
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        LinearLayout row = (LinearLayout) itemView;
        final Context ctx = row.getContext();
        // The avatar is loaded by uid.
        ProfileExtensionsKt.loadAvatar(avatar, user.getUid());

        Objects.requireNonNull(FlavorApi.Companion);

        // Visibility is set on every bind because recycled rows keep whatever state an earlier
        // bind left.
        userLevel.setVisibility(View.VISIBLE);
        userLevel.setText(ProfileUtils.createUserLevelString(user.getLevel()));

        // The hero ribbon is hidden for every user.
        heroRibbon.setVisibility(View.GONE);
        nickname.setText(user.getNickname());

        final String userUid = user.getUid();

        // The intent is built per bind and captured by the listener, so a click opens the profile
        // of the user bound last to this row.
        final Intent intent = PublicProfileActivity.Companion.buildIntent(ctx, userUid);
        row.setOnClickListener(v -> ctx.startActivity(intent));
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_1_avatar,
                                                                              parent,
                                                                              false));
    }

    /**
     * A bare holder; binding works on itemView directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }
}
