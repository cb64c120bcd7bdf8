/*
 * Shows poll options as radio buttons in a RecyclerView where at most one option counts as chosen.
 * Each bind sets a row's label, stores the option in the button's tag and checks the button only
 * when the option equals selectedItem. A click listener built around this adapter reads the tag
 * and passes the choice to the model field.
 */
package com.cyrolix.bikeapp.ui.main.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.persistence.model.PollOption;
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentClickListener;
import com.cyrolix.ucdublin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RadioAdapter extends RecyclerView.Adapter {
  public final List<PollOption> pollOptions = new ArrayList<>();
  /**
   * Holds the single chosen option, and null means nothing is chosen yet.
   */
  public PollOption selectedItem;
  public MessageViewModel model;

  public int getItemCount() {
    return pollOptions.size();
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;

    PollOption item = pollOptions.get(position);
    Objects.requireNonNull(item, "Item must not be null");

    viewHolder.radioButton.setText(item.label);
    viewHolder.radioButton.setTag(item);

    // Calling equals on the row's item means a null selectedItem simply yields false, so no row is
    // checked.
    boolean isSelected = item.equals(selectedItem);
    // Setting the state on every bind clears a check a recycled view may still show from its
    // previous row.
    viewHolder.radioButton.setChecked(isSelected);
    // The option is taken from the tag, so a recycled row selects the option it currently shows;
    // the listener also hands the selection to the model.
    viewHolder.radioButton.setOnClickListener(new OldGamesFragmentClickListener(this));
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_poll_radio, parent, false));
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public RadioButton radioButton;

    public ViewHolder(View itemView) {
      super(itemView);
      // The inflated layout's root must be a RadioButton, or this cast throws ClassCastException.
      radioButton = (RadioButton) itemView;
    }
  }
}
