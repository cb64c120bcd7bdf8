/*
 * Binds paged ride headers to rows of the ride history list. Each row shows a title, a summary
 * line of distance, duration and speed, a date, and a nested icon list driven by its own
 * RideStatusIconsAdapter. Every row's icon list shares one RecycledViewPool. Binding pushes the
 * ride's flags and game points into the nested adapter before refreshing it, and tapping a row
 * opens that ride's detail screen by rowId.
 */
package com.cyrolix.bikeapp.ui.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.core.utils.ValueAndUnit;
import com.cyrolix.bikeapp.core.utils.ViewUtils;
import com.cyrolix.bikeapp.pojos.RideHeader;
import com.cyrolix.bikeapp.ui.history.tools.RideHistoryTools;
import com.cyrolix.bikeapp.ui.utils.BadgeUtils;
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils;
import com.cyrolix.bikeapp.ui.utils.DirectionInstructionUtils;
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter;
import com.cyrolix.bikeapp.views.StackedItemsView;
import com.cyrolix.ucdublin.R;

import java.util.Locale;
import java.util.Objects;

public class RideHeadersAdapter extends PagingDataAdapter<RideHeader, RideHeadersAdapter.RideViewHolder> {
    public final Context context;
    public final boolean isLoggedIn;
    public final DistanceFormatter distanceFormatter;
    public final RecyclerView.RecycledViewPool iconPool;

    public RideHeadersAdapter(Context context, DistanceFormatter distanceFormatter, RecyclerView.RecycledViewPool iconPool, boolean userLoggedIn) {
        super(new DiffCallback());
        this.context = context;
        this.distanceFormatter = distanceFormatter;
        this.iconPool = iconPool;
        this.isLoggedIn = userLoggedIn;
    }

    @NonNull
    @Override
    public RideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ride_item, parent, false);
        return new RideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RideViewHolder viewHolder, int position) {
        // getItem returns null for a placeholder the pager has not loaded yet, and such a row is
        // not rebound here.
        RideHeader item = getItem(position);
        if (item != null) {
            // Force off
            viewHolder.trackLabelIcon.setVisibility(View.GONE);

            boolean withoutGamePoints = BadgeUtils.trackLabelWithoutGamepoints(item.trackLabel);
            boolean tooShort = BadgeUtils.trackTooShortForGamepoints(item.distance);
            // The alert icon appears only for rides with no game points whose label excludes
            // points or whose distance is too short; e.g. a short ride that still earned points
            // gets no alert, yet its title below still turns grey.
            viewHolder.adapter.tooShort = item.gamePoints.isEmpty() && (withoutGamePoints || tooShort);
            if (tooShort) {
                viewHolder.firstRow.setTextColor(ContextCompat.getColor(context, R.color.secondaryText));
            } else {
                viewHolder.firstRow.setTextColor(ContextCompat.getColor(context, R.color.primaryText));
            }
            // Logged-out users never get the device-only icon, whatever isUploaded holds.
            viewHolder.adapter.deviceOnly = isLoggedIn && !item.isUploaded;
            // The flags are set before this block so that notifyDataSetChanged sees the new item
            // count; the list is replaced under the nested adapter's lock.
            synchronized (viewHolder.adapter.lock) {
                viewHolder.adapter.points.clear();
                viewHolder.adapter.points.addAll(item.gamePoints);
                viewHolder.adapter.notifyDataSetChanged();
            }
            viewHolder.firstRow.setText(RideHistoryTools.buildRideTitle(context, item.name, item.destination));

            ValueAndUnit distanceAndUnit = distanceFormatter.distanceAndUnit((int) item.distance);
            ValueAndUnit avgSpeedAndUnit = distanceFormatter.averageSpeedAndUnit(item.duration, (int) item.distance);
            // A stored average speed overrides the one derived from duration and distance.
            if (item.averageSpeed != null) {
                avgSpeedAndUnit = distanceFormatter.speedAndUnit(item.averageSpeed);
            }
            // Duration is divided by 1000 before formatting, e.g. 5400000 becomes 5400.
            String duration = DirectionInstructionUtils.getDurationStringUpToHoursWithMinutes((int) (item.duration / 1000));

            String secondRowText = String.format(Locale.getDefault(), "%s %s ⋅ %s ⋅ %s %s",
                    distanceAndUnit.getValue(), distanceAndUnit.getUnit(), duration,
                    avgSpeedAndUnit.getValue(), avgSpeedAndUnit.getUnit());
            viewHolder.secondRow.setText(secondRowText);

            viewHolder.timestamp.setText(DateTimeUtils.toDate(item.date));

            final long rowId = item.rowId;
            ViewUtils.setOnDebouncedClickListener(viewHolder.itemView, view -> {
                context.startActivity(RideDetailActivity.Companion.buildRideDetailIntent(context, rowId));
            });
        }
    }

    /**
     * Rows are the same ride when rowId matches, and the content counts as unchanged only when
     * RideHeader.equals holds, which decides whether a matching row is rebound.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<RideHeader> {

        @Override
        public boolean areItemsTheSame(@NonNull RideHeader oldItem, @NonNull RideHeader newItem) {
            return oldItem.rowId == newItem.rowId;
        }

        @Override
        public boolean areContentsTheSame(@NonNull RideHeader oldItem, @NonNull RideHeader newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }

    /**
     * An inner rather than static class, so it can reach the outer adapter's iconPool; each holder
     * owns one RideStatusIconsAdapter for the life of its row view.
     */
    public class RideViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView trackLabelIcon;
        public final TextView firstRow;
        public final TextView secondRow;
        public final RideStatusIconsAdapter adapter;
        public final TextView timestamp;

        public RideViewHolder(View itemView) {
            super(itemView);
            trackLabelIcon = itemView.findViewById(R.id.track_label_icon);
            firstRow = itemView.findViewById(R.id.two_line_primary_text);
            secondRow = itemView.findViewById(R.id.two_line_secondary_text);
            timestamp = itemView.findViewById(R.id.timestamp);
            adapter = new RideStatusIconsAdapter(itemView.getContext());
            StackedItemsView gridLayout = itemView.findViewById(R.id.status_icons);
            gridLayout.setRecycledViewPool(iconPool);
            gridLayout.setAdapter(adapter);
        }
    }

}
