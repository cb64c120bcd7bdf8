/*
 * Feeds the small status-icon list of one ride row. The list shows an optional alert icon first,
 * then an optional tinted cloud-off icon, then one remote discipline badge per game point, loaded
 * with Picasso. The owning row sets tooShort, deviceOnly and points, then calls
 * notifyDataSetChanged. Binding maps each position past the leading icons onto points.
 */
package com.cyrolix.bikeapp.ui.history;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cyrolix.bikeapp.api.backend.GamePoint;
import com.cyrolix.bikeapp.ui.utils.BadgeUtils;
import com.cyrolix.ucdublin.R;

import java.util.ArrayList;
import java.util.List;

public class RideStatusIconsAdapter extends RecyclerView.Adapter {

    public final List<GamePoint> points = new ArrayList<>();
    public final Object lock = new Object();
    public final Context context;
    public boolean tooShort = false;
    public boolean deviceOnly = false;

    public RideStatusIconsAdapter(Context context) {
        // Keeps the application context rather than the one passed in, so the adapter does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_status_icon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = ((ViewHolder) holder).iconView;
        // Clears any tint first, because a recycled view may still carry the accent tint from a
        // cloud-off icon.
        ImageViewCompat.setImageTintList(imageView, null);
        if (tooShort) {
            if (position == 0) {
                imageView.setImageResource(R.drawable.alert_circle_outline_24);
                return;
            }
            // Shifts the index past the alert icon; with tooShort and deviceOnly both true and two
            // points, the count is 4 and position 2 becomes 0 after both decrements, showing
            // points.get(0).
            position--;
        }
        if (deviceOnly) {
            if (position == 0) {
                imageView.setImageResource(R.drawable.cloud_off_outline_24);
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.accent)));
                return;
            }
            position--;
        }
        GamePoint item = points.get(position);
        String url = BadgeUtils.getDisciplineImgUrl(item.getDisciplineId());
        Picasso.with(context).load(url)
                .into(imageView, null);
    }

    @Override
    public int getItemCount() {
        return points.size() + (tooShort ? 1 : 0) + (deviceOnly ? 1 : 0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView;
        }
    }
}
