/*
 * Bottom-sheet fragment that edits the trip filter held in the activity-scoped TripsViewModel.
 * After Dagger injection in onCreate, onViewCreated wires each control both ways: observers of
 * area, bikeType and partnerId refresh the buttons and sponsor checkbox, and user actions write a
 * new filter copy through update. The length slider works in ticks rather than metres; the
 * companion's tickToDistance and distanceToTick convert between them, with Int.MAX_VALUE standing
 * for an open upper end.
 */
package com.cyrolix.bikeapp.ui.user.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.bikeapp.core.utils.livedata.update
import com.cyrolix.bikeapp.databinding.DialogTripFilterBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.games.MergedClickListener
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.bikeapp.ui.user.bike.BikeUtils
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Dialog for selecting filter properties
 *
 * - length of the trip
 * - bike type
 * - region
 *
 */
class TripFilter : BottomSheetDialogFragment() {

   /**
    * Injected in onCreate; it must be set before viewModel is first read, because the
    * activityViewModels delegate asks this factory lazily.
    */
   @Inject lateinit var factory: ViewModelFactory

   @Inject lateinit var distanceFormatter: DistanceFormatter

   @Inject lateinit var sponsors: Sponsors

   /**
    * Shared with the hosting activity, so the selection handlers, which reach it through
    * filter.viewModel, and this sheet see the same filter state.
    */
   val viewModel: TripsViewModel by activityViewModels { factory }

   /**
    * onCreate runs before onCreateView, so all injected fields are ready by the time onViewCreated
    * uses them.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      ((requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent).inject(this)
   }

   /**
    * Non-null only between onCreateView and onDestroyView; reading binding outside that window
    * throws.
    */
   @JvmField var _binding: DialogTripFilterBinding? = null
   private val binding get() = _binding!!

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
   ): View {
      _binding = DialogTripFilterBinding.inflate(inflater, container, false)
      return binding.root
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
      _binding = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // A null area means no area filter, so the button falls back to the generic region label.
      viewModel.area.observe(viewLifecycleOwner) { area ->
         binding.areaButton.text = area?.name ?: getString(R.string.region)
      }

      viewModel.bikeType.observe(viewLifecycleOwner) { bikeType ->
         binding.bikeTypeButton.text =
            bikeType?.let { getString(BikeUtils.getModeOfTransportName(it)) } ?: getString(R.string.bike_type)
      }

      // Each button opens its list sheet.
      binding.areaButton.setOnClickListener(RideActivityClickListener(this))
      binding.bikeTypeButton.setOnClickListener(MergedClickListener(this))

      // Read once; the checkbox is hidden when there is no promoted partner.
      val promotedTripPartner = sponsors.promotedTripPartner
      binding.sponsorOnly.apply {
         visibility = if (promotedTripPartner != null) View.VISIBLE else View.GONE
         // With no partner the template receives null, but the view is gone in that case.
         text = getString(R.string.only_template, promotedTripPartner?.let { sponsors.getName(it) })
         // Checking stores the promoted partner, re-read from sponsors at click time; unchecking
         // clears partnerId to null.
         setOnCheckedChangeListener { _, isChecked ->
            val partner = if (isChecked) sponsors.promotedTripPartner else null
            viewModel.filter.update { it.copy(partnerId = partner) }
         }
      }

      // Mirrors partnerId into the checkbox, so a filter change made elsewhere shows here.
      viewModel.partnerId.observe(viewLifecycleOwner) { partnerId ->
         binding.sponsorOnly.isChecked = partnerId != null
      }

      binding.lengthSlider.apply {
         // Whole-tick steps keep both thumbs on the points the companion conversions define.
         stepSize = 1f
         // The range is 0 to 16 ticks: distanceToTick(0) is 0 and Int.MAX_VALUE maps to the top
         // tick 16.
         valueFrom = distanceToTick(0)
         valueTo = distanceToTick(Int.MAX_VALUE)
         // Thumbs start at the current bounds, rounded up to a tick, e.g. minLength 7_500 gives
         // ceil(1.5) = 2, shown as 10_000.
         values = listOf(
            distanceToTick(viewModel.filter.value.minLength),
            distanceToTick(viewModel.filter.value.maxLength)
         )
         // Labels are set here too, because the change listener is added afterwards and does not
         // run for these initial values.
         formatDistance(viewModel.filter.value.minLength).let {
            binding.minLabel.text = getString(R.string.value_and_unit, it.value, it.unit)
         }
         formatDistance(viewModel.filter.value.maxLength).let {
            binding.maxLabel.text = getString(R.string.value_and_unit, it.value, it.unit)
         }
         // Blanks the floating thumb label; the min and max labels show the distances instead.
         setLabelFormatter {
            ""
         }
         // Labels follow every change, but the filter is written only when fromUser is true, so
         // programmatic value changes do not write back.
         addOnChangeListener { slider, _, fromUser ->
            val values = slider.values
            values.minOrNull()?.let { minTick ->
               val minLength = tickToDistance(minTick)
               formatDistance(minLength).let {
                  binding.minLabel.text = getString(R.string.value_and_unit, it.value, it.unit)
               }
               if (fromUser) {
                  // A minimum dragged to tick 16 is stored as 100_000 rather than Int.MAX_VALUE.
                  viewModel.filter.update { it.copy(minLength = if (minLength == Int.MAX_VALUE) 100_000 else minLength) }
               }
            }
            values.maxOrNull()?.let { maxTick ->
               val maxLength = tickToDistance(maxTick)
               formatDistance(maxLength).let {
                  binding.maxLabel.text = getString(R.string.value_and_unit, it.value, it.unit)
               }
               if (fromUser) {
                  // Tick 16 stores Int.MAX_VALUE, which formatDistance shows as 100_000 with a
                  // plus sign.
                  viewModel.filter.update { it.copy(maxLength = maxLength) }
               }
            }
         }
      }
   }

   companion object {

      /**
       * Ticks up to 12 are 5_000 steps (tick 7 gives 35_000), ticks 13 to 15 add 10_000 steps
       * above 60_000 (tick 14 gives 80_000), and 16 gives Int.MAX_VALUE.
       */
      private fun tickToDistance(tick: Float): Int {
         return when {
            tick <= 12f -> floor(tick).toInt() * 5000
            tick < 16f -> 60_000 + floor(tick - 12).toInt() * 10_000
            else -> Int.MAX_VALUE
         }
      }

      /**
       * Inverse of tickToDistance, rounding up: 62_000 gives 12 + ceil(0.2) = 13, and anything
       * above 100_000 maps to tick 16.
       */
      private fun distanceToTick(distance: Int): Float {
         return when {
            distance <= 60_000 -> ceil(distance / 5000f)
            distance <= 100_000 -> 12 + ceil((distance - 60_000) / 10_000f)
            else -> 16f
         }
      }
   }

   /**
    * Int.MAX_VALUE is formatted as 100_000, and a plus sign is appended to the value text.
    */
   private fun formatDistance(distance: Int): ValueAndUnit {
      return distanceFormatter.tripDistance(if (distance == Int.MAX_VALUE) 100_000 else distance).let {
         it.copy(value = it.value + if (distance == Int.MAX_VALUE) "+" else "")
      }
   }
}
