/*
 * Hosts place selection in a single container, set up through intent extras. buildIntent packs the
 * initial place, pin type, waypoint id and plan specification. On first launch only, onCreate
 * copies these into a PlaceChooserViewModel and adds either a map fragment or a search fragment.
 * Both view models come from the application component's factory and this activity's view model
 * store, so fragments using that store see the same instances. PlaceResultViewModel carries
 * results and cancellation, and a cancel finishes the activity. The waypoint id survives
 * recreation through saved state.
 */
package com.cyrolix.bikeapp.ui.places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory;
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils;
import com.cyrolix.bikeapp.pojos.PlanSpecification;
import com.cyrolix.bikeapp.pojos.TargetLocation;
import com.cyrolix.bikeapp.ui.activities.AppActivity;
import com.cyrolix.bikeapp.ui.ride.RideObserver;
import com.cyrolix.ucdublin.R;

public class PlaceChooserActivity extends AppActivity {
  private static final String INIT_PLACE = "INIT_PLACE";
  private static final String MARKER_TYPE = "MARKER_TYPE";
  private static final String WAYPOINT_ID = "WAYPOINT_ID";
  private static final String FROM_MAP = "FROM_MAP";
  private static final String KEY_PLAN_SPEC = "com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.PLAN_SPEC";
  private static final String KEY_HIDE_MAP = "com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.HIDE_MAP";
  private static final String KEY_QUERY = "com.cyrolix.bikeapp.ui.places.PlaceChooserActivity.QUERY";

  /**
   * Null initPlace and specification are left out, so onCreate reads them back as null and skips
   * them. Pin type and waypoint id are always written. FROM_MAP, HIDE_MAP and QUERY are never set
   * here, so such an intent shows the plain chooser fragment with the map not hidden.
   */
  public static Intent buildIntent(Context context, TargetLocation initPlace, int pinType, int waypointId, PlanSpecification specification) {
    Intent intent = new Intent(context, PlaceChooserActivity.class);
    if (initPlace != null) {
      intent.putExtra(INIT_PLACE, initPlace);
    }
    intent.putExtra(MARKER_TYPE, pinType);
    intent.putExtra(WAYPOINT_ID, waypointId);
    if (specification != null) {
      intent.putExtra(KEY_PLAN_SPEC, specification);
    }
    return intent;
  }

  /**
   * -1 means no waypoint. It is the default for both the intent read and the saved-state read.
   */
  public int waypointId = -1;

  public PlaceChooserActivity() {
    super(R.layout.activity_place_chooser);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Casts the application and its component to concrete types. This throws ClassCastException if
    // the application is not a BikeAppComponentHost backed by DaggerBikeAppComponent.
    ViewModelFactory factory = ((DaggerBikeAppComponent) ((BikeAppComponentHost) getApplication()).getComponent()).viewModelFactory();
    ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), factory);

    PlaceResultViewModel placeResultViewModel = provider.get(PlaceResultViewModel.class);
    // Observers are bound to this activity's lifecycle, so they are registered again on every
    // creation, rotation included.
    placeResultViewModel.getResult().observe(this, new RideObserver(this));
    placeResultViewModel.getCancel().observe(this, v -> finish());

    PlaceChooserViewModel placeChooserViewModel = provider.get(PlaceChooserViewModel.class);

    // After recreation only the waypoint id is restored here. The view model store keeps view
    // model state and the fragment manager restores the fragment, so the setup block below is
    // skipped.
    if (savedInstanceState != null) {
      waypointId = savedInstanceState.getInt(WAYPOINT_ID, -1);
    }

    if (savedInstanceState == null) {
      Intent intent = getIntent();
      // Without an intent nothing is set up and no fragment is added.
      if (intent == null) {
        return;
      }

      boolean fromMap = intent.getBooleanExtra(FROM_MAP, false);
      boolean hideMap = intent.getBooleanExtra(KEY_HIDE_MAP, false);
      // Missing extras fall back to defaults: pin type 5, waypoint -1, and false for both flags.
      int pinType = intent.getIntExtra(MARKER_TYPE, 5);
      PlanSpecification planSpecification = intent.getParcelableExtra(KEY_PLAN_SPEC);
      waypointId = intent.getIntExtra(WAYPOINT_ID, -1);

      placeChooserViewModel.setPinType(pinType);
      TargetLocation initPlace = intent.getParcelableExtra(INIT_PLACE);
      if (initPlace != null) {
        placeChooserViewModel.getInitialInput().setValue(initPlace);
      }
      if (planSpecification != null) {
        placeChooserViewModel.getOtherPlaces().setValue(planSpecification);
      }

      Fragment fragment;
      // The order decides the fragment. FROM_MAP wins over a query, and a query wins over the
      // hide-map flag, which only the default chooser receives.
      if (fromMap) {
        fragment = new PlaceMapFragment();
      }
      else if (intent.hasExtra(KEY_QUERY)) {
        String query = intent.getStringExtra(KEY_QUERY);
        Bundle arguments = new Bundle();
        arguments.putString("com.cyrolix.bikeapp.ui.places.PlaceChooserFragment.QUERY", query);
        fragment = new PlaceChooserFragment();
        fragment.setArguments(arguments);
      }
      else {
        Bundle arguments = new Bundle();
        arguments.putBoolean("com.cyrolix.bikeapp.ui.places.PlaceChooserFragment.HIDE_MAP", hideMap);
        fragment = new PlaceChooserFragment();
        fragment.setArguments(arguments);
      }

      // Runs only on first creation. Adding the fragment again after recreation would stack a
      // second copy in the container.
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the waypoint id so onCreate can restore it when the activity is recreated.
    outState.putInt(WAYPOINT_ID, waypointId);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logs a screen view on every resume, not only on creation.
    AnswersUtils.logScreenView(this, "PlaceChooser");
  }
}
