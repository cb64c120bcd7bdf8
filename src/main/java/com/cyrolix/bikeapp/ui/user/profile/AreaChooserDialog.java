/*
 * A two-step picker for the user's area. It observes the countries from AreaDao and shows one row
 * per country. Tapping a country swaps to a list of that country's areas, and the back button
 * swaps back. Tapping an area stores the area's id in UserPreferences, sets it on the
 * activity-scoped AreaViewModel's savedSignal and dismisses the dialog. Both lists are rebuilt
 * each time the country data emits.
 */
package com.cyrolix.bikeapp.ui.user.profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.data.local.AreaDao;
import com.cyrolix.bikeapp.data.model.Area;
import com.cyrolix.bikeapp.data.model.Country;
import com.cyrolix.bikeapp.data.model.CountryWithAreas;
import com.cyrolix.bikeapp.databinding.DialogAreaChooserBinding;
import com.cyrolix.bikeapp.databinding.ItemCountrySelectFragmentBinding;
import com.cyrolix.bikeapp.preferences.UserPreferences;
import com.cyrolix.ucdublin.R;

import java.util.List;

public class AreaChooserDialog extends DialogFragment {
   public AreaViewModel viewModel;
   public DialogAreaChooserBinding binding;
   public AreaDao areaDao;

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      // The ViewModel is scoped to the hosting activity rather than this fragment, so the screen
      // that opened the dialog can read savedSignal after the dialog is gone. The cast throws
      // ClassCastException unless the host is a FragmentActivity.
      viewModel = new ViewModelProvider((FragmentActivity) context).get(AreaViewModel.class);
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(STYLE_NO_TITLE, R.style.AlertDialogCustom);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      binding = DialogAreaChooserBinding.inflate(inflater, container, false);
      // Both casts throw unless the Application implements BikeAppComponentHost and its component
      // is a DaggerBikeAppComponent.
      DaggerBikeAppComponent component = (DaggerBikeAppComponent) ((BikeAppComponentHost) requireActivity().getApplication()).getComponent();
      UserPreferences userPreferences = component.userPreferences();
      areaDao = component.areaDao();

      // Observing with the view lifecycle owner stops callbacks after onDestroyView nulls binding.
      // Each emission clears both containers before refilling them, so a re-emission replaces the
      // rows instead of adding duplicates.
      areaDao.getCountriesLiveData().observe(getViewLifecycleOwner(), items -> {
         binding.areasItems.removeAllViews();
         binding.countriesItems.removeAllViews();
         for (CountryWithAreas countryWithAreas : items) {
            Country country = countryWithAreas.getCountry();
            ItemCountrySelectFragmentBinding b = ItemCountrySelectFragmentBinding.inflate(getLayoutInflater());
            b.textHeader.setText(R.string.areas);
            b.getRoot().setOnClickListener((v) -> {
               // switch from the country list to the areas of the chosen country
               binding.areasScroll.setVisibility(View.VISIBLE);
               binding.countriesScroll.setVisibility(View.GONE);
               binding.back.setVisibility(View.VISIBLE);
               // Clearing first drops the area rows of any country tapped earlier, so only the
               // chosen country's areas are shown.
               binding.areasItems.removeAllViews();
               // The country's areas came with it, so no query runs on the main thread.
               List<Area> areas = countryWithAreas.getAreas();
               for (Area a : areas) {
                  ItemCountrySelectFragmentBinding areaItem = ItemCountrySelectFragmentBinding.inflate(getLayoutInflater());
                  areaItem.getRoot().setOnClickListener((v2) -> {
                     // The region is kept and handed on as the area's id, which its readers expect.
                     // apply() persists in the background, so listeners of savedSignal may get the
                     // id before the write is on disk.
                     userPreferences.preferences.edit().putString("com.cyrolix.bikeapp.TDOSIIUT", a.getId()).apply();
                     viewModel.savedSignal.setValue(a.getId());
                     dismiss();
                  });
                  areaItem.cityLocation.setText(a.getName());
                  // Area rows reuse the country row layout: the name sits in cityLocation in gray,
                  // and countryLocation is hidden.
                  areaItem.cityLocation.setTextColor(Color.GRAY);
                  areaItem.countryLocation.setVisibility(View.GONE);
                  binding.areasItems.addView(areaItem.getRoot());
               }
            });
            b.cityLocation.setText(country.name);
            b.countryLocation.setVisibility(View.GONE);
            binding.countriesItems.addView(b.getRoot());
         }
         // Each emission sets this listener again, replacing the previous one with the same
         // behavior.
         binding.back.setOnClickListener((v -> { setCountryVisible(); }));
      });
      return binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Views must not be touched after this point, so setCountryVisible must not run once the
      // view is destroyed.
      binding = null;
   }

   /**
    * Restores the first step: the title, the visible country list and the hidden back button. The
    * area step changes neither the title nor the country rows.
    */
   public final void setCountryVisible() {
      binding.title.setText(R.string.choose_country);
      binding.countriesScroll.setVisibility(View.VISIBLE);
      binding.areasScroll.setVisibility(View.GONE);
      binding.back.setVisibility(View.GONE);
   }
}
