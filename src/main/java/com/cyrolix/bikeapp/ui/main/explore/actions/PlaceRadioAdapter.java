/*
 * Shows four place-type icon buttons that behave as a radio group. The place codes 1, 2, 3 and 0
 * are listed in that order, each with an icon. selectedItem holds the chosen code, starts at 1 and
 * can be observed as LiveData. A click stores the clicked button's code and rebinds the old and
 * new rows so that their checked state follows the selection.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolix.bikeapp.views.CheckableImageButton;
import com.cyrolix.ucdublin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaceRadioAdapter extends RecyclerView.Adapter {

  public final List<Integer> values = new ArrayList<>();
  /**
   * Maps each place code to its drawable; every code in values needs an entry here for binding to
   * set an icon.
   */
  public final ArrayMap<Integer, Integer> icons = new ArrayMap<>();

  public MutableLiveData<Integer> selectedItem = new MutableLiveData<>();

  public PlaceRadioAdapter() {
    super();
    icons.put(1, R.drawable.place_home_40);
    icons.put(2, R.drawable.place_work_40);
    icons.put(3, R.drawable.place_school_40);
    icons.put(0, R.drawable.place_custom_40);

    values.add(1);
    values.add(2);
    values.add(3);
    values.add(0);

    final int initial = 1;

    // setValue must run on the main thread, so the adapter has to be created there.
    selectedItem.setValue(initial);

    notifyDataSetChanged();
  }

  public int getItemCount() {
    return values.size();
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final PlaceRadioAdapter.ViewHolder vh = (PlaceRadioAdapter.ViewHolder) holder;
    final Integer item = values.get(position);

    Objects.requireNonNull(item, "Item must not be null");

    vh.checkableImageButton.setImageResource(icons.getOrDefault(item, null));
    // The tag carries the code to the click handler, which reads it back from the clicked view
    // instead of using the bound position.
    vh.checkableImageButton.setTag(item);

    final boolean isItemSelected = Objects.equals(item, selectedItem.getValue());
    vh.checkableImageButton.setChecked(isItemSelected);

    vh.checkableImageButton.setOnClickListener(
            v -> {
              CheckableImageButton radioButton = (CheckableImageButton) v;
              Integer selection = (Integer) radioButton.getTag();
              // The previous index is read before the update; e.g. moving from code 1 to code 3
              // refreshes positions 0 and 2. An index of -1, meaning no earlier match, is skipped.
              final int previousIndex = values.indexOf(selectedItem.getValue());
              selectedItem.setValue(selection);
              if (previousIndex >= 0) {
                notifyItemChanged(previousIndex);
              }
              notifyItemChanged(values.indexOf(selectedItem.getValue()));
            });
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view =
            LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_feedback_icon, parent, false);
    return new PlaceRadioAdapter.ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public CheckableImageButton checkableImageButton;

    public ViewHolder(View itemView) {
      super(itemView);
      // The inflated layout's root must itself be a CheckableImageButton, or this cast throws.
      checkableImageButton = (CheckableImageButton) itemView;
    }
  }
}
