/*
 * Shows poll options as a list of checkboxes in a RecyclerView, letting several options be chosen
 * at once. Each bind sets a row's label, stores the option in the checkbox tag and checks the box
 * when the option is in the selected set. A click listener built around this adapter reads that
 * tag and passes the selection to the model field, so pollOptions, selectedItems and model are the
 * state the adapter and listener share.
 */
package com.cyrolix.bikeapp.ui.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.persistence.model.PollOption;
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener;
import com.cyrolix.ucdublin.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class CheckboxAdapter extends RecyclerView.Adapter {
  public final List<PollOption> pollOptions = new ArrayList<>();
  /**
   * Membership is tested with contains, so matching depends on PollOption's equals and hashCode.
   */
  public final Set<PollOption> selectedItems = new HashSet<>();
  public MessageViewModel model;

  public int getItemCount() {
    return pollOptions.size();
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;

    PollOption item = pollOptions.get(position);
    // A null entry in pollOptions throws a NullPointerException here before any view is touched.
    Objects.requireNonNull(item, "Item must not be null");

    viewHolder.checkBox.setText(item.label);
    viewHolder.checkBox.setTag(item);

    boolean isSelected = selectedItems.contains(item);

    // Setting the checked state on every bind overwrites whatever a recycled view carried over
    // from the row it showed before.
    viewHolder.checkBox.setChecked(isSelected);
    // The option is read from the tag, which each bind overwrites, so a recycled view always
    // reports the option it shows now; the listener also hands the selection to the model.
    viewHolder.checkBox.setOnClickListener(new RideActivityClickListener(this));
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row view itself.
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_poll_checkbox, parent, false));
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;

    public ViewHolder(View itemView) {
      super(itemView);
      // The layout's root view must be a CheckBox, or this cast throws ClassCastException.
      checkBox = (CheckBox) itemView;
    }
  }
}
