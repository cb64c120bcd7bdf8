/*
 * Hosts the form for saving a place: it inflates the place_add_menu layout, fills a radio-style
 * list of place types and links the buttons and observers to this fragment. Dependencies come from
 * the application's Dagger component in onAttach, and the adapter is created once in onCreate. The
 * binding exists only between onCreateView and onDestroyView. onViewCreated reads both the binding
 * and the factory, so it relies on those earlier steps having run.
 */
package com.cyrolix.bikeapp.ui.main.explore.actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.databinding.ViewFeedBinding;
import com.cyrolix.bikeapp.dbtasks.PlaceRepository;
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory;
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver;
import com.cyrolix.bikeapp.ui.main.MergedObserver;
import com.cyrolix.bikeapp.ui.places.SelectedPlaceViewModel;
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener;
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12;
import com.cyrolix.ucdublin.R;

import androidx.viewbinding.ViewBindings;

public class SavePlaceFragment extends Fragment {
  /**
   * Non-null only while the view exists; it is cleared in onDestroyView.
   */
  public ViewFeedBinding binding;

  public ViewModelFactory factory;

  public PlaceRepository placeRepository;

  /**
   * Created in onCreate rather than once per view, so the same adapter and its selectedItem last
   * across view recreation while the fragment survives.
   */
  public PlaceRadioAdapter placeTypeRadioAdapter;

  public SelectedPlaceViewModel selectedPlaceViewModel;

  @Override
  public void onAttach(Context context) {

    super.onAttach(context);
    // The casts assume the application implements BikeAppComponentHost and that its component is
    // the generated DaggerBikeAppComponent; otherwise a ClassCastException is thrown during
    // attach.
    DaggerBikeAppComponent component = (DaggerBikeAppComponent) ((BikeAppComponentHost)requireActivity().getApplication()).getComponent();
    factory = component.viewModelFactory();
    placeRepository = component.placeRepositoryProvider.get();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    placeTypeRadioAdapter = new PlaceRadioAdapter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.place_add_menu, container, false);
    // i always holds the ID being looked up, so when a lookup returns null the exception below
    // names that view; for example, a missing close_button leaves i at R.id.close_button.
    int i = R.id.action_button;
    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.action_button);
    if (actionButton != null) {
      i = R.id.close_button;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(root, R.id.close_button);
      if (closeButton != null) {
        i = R.id.place_name_layout;
        TextInputLayout placeNameLayout = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.place_name_layout);
        if (placeNameLayout != null) {
          i = R.id.place_name_text;
          TextInputEditText placeNameText = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.place_name_text);
          if (placeNameText != null) {
            i = R.id.place_subtitle;
            TextView placeSubtitle = (TextView) ViewBindings.findChildViewById(root, R.id.place_subtitle);
            if (placeSubtitle != null) {
              i = R.id.place_title;
              TextView placeTitle = (TextView) ViewBindings.findChildViewById(root, R.id.place_title);
              if (placeTitle != null) {
                i = R.id.place_type_recycler_view;
                RecyclerView placeTypeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.place_type_recycler_view);
                if (placeTypeRecyclerView != null) {
                  return (binding = new ViewFeedBinding((ConstraintLayout)root, actionButton, closeButton, placeNameLayout, placeNameText, placeSubtitle, placeTitle, placeTypeRecyclerView)).getRoot_3();
                }
              }
            }
          }
        }
      }
    }
    // Reached only when one of the seven lookups returned null.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the binding lets the old view tree be collected; any code that touches binding
    // before the next onCreateView gets null.
    binding = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    final RecyclerView recyclerView;
    recyclerView = (RecyclerView)binding.list;
    recyclerView.setAdapter(placeTypeRadioAdapter);
    // Observing with the view lifecycle owner ends delivery when the view is destroyed and keeps
    // observers from piling up each time the view is recreated.
    placeTypeRadioAdapter.selectedItem.observe(getViewLifecycleOwner(), new MergedObserver(this));
    ((MaterialButton) binding.coordinator).setOnClickListener(new ProfileActivityExternalSyntheticLambda12(this));
    // Shared with the activity so the selected place is visible to other screens
    selectedPlaceViewModel = (SelectedPlaceViewModel)new ViewModelProvider(requireActivity(), this.factory).get(SelectedPlaceViewModel.class);
    // LiveData delivers any place the shared view model already holds once this view is started,
    // not only later changes.
    selectedPlaceViewModel.selectedPlace.observe(getViewLifecycleOwner(), new IntroFragmentObserver(this));
    ((ImageButton) binding.fragmentProfileToolbar).setOnClickListener(new RideActivityClickListener(this));
  }
}
