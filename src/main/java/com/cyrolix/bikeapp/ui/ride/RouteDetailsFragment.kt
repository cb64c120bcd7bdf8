/*
 * Shows the currently selected route plan as a dialog, with its metrics, charts, game points and
 * share actions. onCreate pulls dependencies from the app's Dagger component and obtains view
 * models scoped to the activity, and onCreateView relies on all of them. onCreateView wires
 * LiveData observers that show or hide sections by plan type, call status and remote config. It
 * also either shows a one-time GPX export prompt or applies per-provider chart visibility, and
 * counts each view creation. Closing or cancelling posts false to the shared savedSignal, and
 * openGpxDownload offers three ways to share the plan.
 */
package com.cyrolix.bikeapp.ui.ride

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.livedata.observeOnce
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.PersistentFeaturesRepository
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.data.repository.FeatureDiscoveryRepository
import com.cyrolix.bikeapp.databinding.FragmentRouteDetailsBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsProperties
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.pojos.CallStatus
import com.cyrolix.bikeapp.ui.ride.choice.PlanGamePointsViewModel
import com.cyrolix.bikeapp.ui.ride.choice.RouteDetailsViewModel
import com.cyrolix.bikeapp.ui.ride.choice.gpx.GpxDownloadFragment
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.utils.DurationFormatter
import com.cyrolix.bikeapp.ui.utils.EnergyFormatter
import com.cyrolix.bikeapp.utils.FeatureDiscoveryUtils
import com.cyrolix.ucdublin.R

open class RouteDetailsFragment : DialogFragment(), AnalyticsScreen {

  /**
   * Set only when the GPX export prompt is shown; onDestroyView dismisses and clears it so the
   * overlay does not outlive the view.
   */
  var tapTargetView: TapTargetView? = null

  override val screenId: String
    get() = "RouteDetail"

  /**
   * All of these lateinit fields are assigned in onCreate, and reading one earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var factory: ViewModelFactory
  lateinit var distanceFormatter: DistanceFormatter
  lateinit var energyFormatter: EnergyFormatter
  lateinit var durationFormatter: DurationFormatter
  lateinit var cycleNowWork: CycleNowWork
  lateinit var sponsors: Sponsors
  lateinit var featureDiscoveryRepository: FeatureDiscoveryRepository
  lateinit var persistentFeaturesRepository: PersistentFeaturesRepository

  lateinit var planViewModel: PlanViewModel
  lateinit var planGamePointsViewModel: PlanGamePointsViewModel
  lateinit var viewModel: RouteDetailsViewModel

  /**
   * Assigned in onCreateView; RouteDetailsViewClickListener also reaches into it directly.
   */
  lateinit var binding: FragmentRouteDetailsBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val owner = requireActivity()
    // Throws ClassCastException unless the application implements BikeAppComponentHost and its
    // component is the generated DaggerBikeAppComponent.
    val component = (owner.application as BikeAppComponentHost).component as DaggerBikeAppComponent
    factory = component.viewModelFactory()
    distanceFormatter = component.distanceFormatterProvider.get()
    energyFormatter = component.energyFormatter()
    durationFormatter = component.durationFormatter()
    cycleNowWork = component.cycleNowWork()
    sponsors = component.provideSponsorsProvider.get()
    component.provideUserPreferencesProvider.get()
    featureDiscoveryRepository = component.featureDiscoveryRepository()
    persistentFeaturesRepository = component.persistentFeaturesRepositoryProvider.get()
    // Scoped to the activity, not the fragment, so this state outlives the dialog and is shared
    // with the activity's other fragments. RouteDetailsViewModel uses the default factory, and the
    // other two use the injected one.
    viewModel = ViewModelProvider(owner)[RouteDetailsViewModel::class.java]
    val viewModelProvider = ViewModelProvider(owner, factory)
    planGamePointsViewModel = viewModelProvider[PlanGamePointsViewModel::class.java]
    planViewModel = viewModelProvider[PlanViewModel::class.java]
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // A window feature must be requested before the dialog's content is set, hence right after
    // creation.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    return dialog
  }

  override fun onCancel(dialog: DialogInterface) {
    // Back press or an outside touch reports "not saved", the same signal close() posts; postValue
    // delivers it later on the main thread.
    viewModel.savedSignal.postValue(false)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = FragmentRouteDetailsBinding.inflate(inflater, container, false)
    // Fails fast with IllegalStateException when no activity is attached.
    activity ?: error("Fragment is detached from activity")
    val responseId = planViewModel.getResponseId()
    // The points request is given a response id only when the plan has one; the observer below is
    // attached either way.
    responseId?.let { planGamePointsViewModel.setResponseId(it) }
    // Only ERROR shows the error row; SUCCESS and every other status hide it.
    planGamePointsViewModel.points.observe(viewLifecycleOwner) { points ->
      when (points.status) {
        CallStatus.SUCCESS -> {
          binding.gamePointsError.isVisible = false
        }
        CallStatus.ERROR -> {
          binding.gamePointsError.isVisible = true
        }
        else -> {
          binding.gamePointsError.isVisible = false
        }
      }
    }

    // The plan's values, charts, legs and buttons.
    planViewModel.selectedPlan.observe(viewLifecycleOwner, ScreenStateObserver(this))
    planViewModel.selectedPlan.observe(viewLifecycleOwner) {
      if (it != null) {
        binding.apply {
          // DIRECT hides the departure row and shows every metric section. PT hides the stress,
          // elevation and surface sections but leaves the departure row and the metric rows as
          // they were. A null type changes nothing.
          when (it.planType) {
            PlanBaseType.DIRECT -> {
              departure.isVisible = false
              stressLayout.isVisible = true
              stressCaption.isVisible = true
              elevationLayout.isVisible = true
              elevationCaption.isVisible = true
              surfaceLayout.isVisible = true
              surfaceCaption.isVisible = true
              metricsRow1.isVisible = true
              metricsRow2.isVisible = true
            }
            PlanBaseType.PT -> {
              stressLayout.isVisible = false
              stressCaption.isVisible = false
              elevationLayout.isVisible = false
              elevationCaption.isVisible = false
              surfaceLayout.isVisible = false
              surfaceCaption.isVisible = false
            }
            null -> Unit
          }
          // Rechecked on every plan emission, so a flag change shows up with the next selected
          // plan.
          if (viewModel.appFeatures.hasReportPlansFeature) {
            reportPlanButton.isVisible = true
          } else {
            reportPlanButton.isGone = true
          }
        }
      }
    }

    binding.navigateButton.isVisible = true
    binding.navigateSponsorButton.isGone = true
    binding.navigateButton.setOnClickListener { close() }

    // The clothing guide stays hidden: Sponsors offers no message box to open from it.
    binding.clothingGuide.isGone = true
    binding.separatorClothes.isGone = true
    val displayGpxExportFeatureDiscovery =
        featureDiscoveryRepository.preferences.preferences.getBoolean("GPX_EXPORT_TO_SHOW", false)
    if (displayGpxExportFeatureDiscovery) {
      // The flag is cleared before the prompt is shown, so each time it is set to true the prompt
      // appears at most once.
      featureDiscoveryRepository.preferences.preferences
          .edit()
          .putBoolean("GPX_EXPORT_TO_SHOW", false)
          .apply()
      tapTargetView =
          FeatureDiscoveryUtils.showTapTargetAndLog(
              AnalyticsProperties.Targets.PlanExport,
              requireActivity(),
              binding.share,
              R.string.feature_discovery_gpx_export_title,
              R.string.feature_discovery_gpx_export_description,
              TargetClickListener(),
              true)
    } else {
      // Runs only when the prompt is not shown. The listener is bound to the activity and dropped
      // when it stops. For each data type the chart and its placeholder are opposites: if the
      // routing provider has elevation data, the chart shows and the caption and layout hide, and
      // otherwise the reverse.
      RemoteConfigManager.activate().addOnSuccessListener(requireActivity()) {
        binding.elevationCaption.isVisible =
            !viewModel.appFeatures.isElevationAvailable(viewModel.routingProvider)
        binding.elevationLayout.isVisible =
            !viewModel.appFeatures.isElevationAvailable(viewModel.routingProvider)
        binding.elevationChart.isVisible =
            viewModel.appFeatures.isElevationAvailable(viewModel.routingProvider)
        binding.surfaceCaption.isVisible =
            !viewModel.appFeatures.isSurfaceTypeAvailable(viewModel.routingProvider)
        binding.surfaceLayout.isVisible =
            !viewModel.appFeatures.isSurfaceTypeAvailable(viewModel.routingProvider)
        binding.surfaceChart.isVisible =
            viewModel.appFeatures.isSurfaceTypeAvailable(viewModel.routingProvider)
        binding.stressChart.isVisible =
            viewModel.appFeatures.isStressDataAvailable(viewModel.routingProvider)
        binding.stressCaption.isVisible =
            !viewModel.appFeatures.isStressDataAvailable(viewModel.routingProvider)
        binding.stressLayout.isVisible =
            !viewModel.appFeatures.isStressDataAvailable(viewModel.routingProvider)
      }
    }
    // Counts every view creation, including recreation on a configuration change.
    featureDiscoveryRepository.preferences.routeDetailViewCount =
        featureDiscoveryRepository.preferences.routeDetailViewCount + 1
    return binding.root
  }

  override fun onDestroyView() {
    // Restores the status bar colour on the activity's window, which outlives this dialog.
    requireActivity().window.statusBarColor =
        ContextCompat.getColor(requireContext(), R.color.primaryDark)
    super.onDestroyView()
    tapTargetView?.apply {
      // False dismisses the overlay as not tapped.
      dismiss(false)
      tapTargetView = null
    }
  }

  /**
   * Used by navigateButton; it reports "not saved" the same way onCancel does.
   */
  fun close() {
    viewModel.savedSignal.postValue(false)
    dismiss()
  }

  /**
   * Three share routes: the neutral button launches the GPX sheet with true, and the negative
   * button goes through RouteDetailsDialogClickListener, which opens it with openIntent false. The
   * positive button first saves the plan, then shares a link.
   */
  fun openGpxDownload() {
    MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.share_plan)
        .setNeutralButton(R.string.open_as_gpx) { _, _ ->
          GpxDownloadFragment.launch(parentFragmentManager, true)
        }
        .setNegativeButton(R.string.plan_share_gpx, RouteDetailsDialogClickListener(this))
        .setPositiveButton(R.string.share_plan_as_link) { _, _ ->
          planViewModel.savePlan(true).observeOnce {
            // The save result arrives asynchronously, so the share intent starts only if the
            // activity is still attached and not finishing and this fragment is resumed; otherwise
            // it is dropped.
            if (activity?.isFinishing == false && isResumed) {
              planViewModel.createShareRideIntent()?.let { intent -> startActivity(intent) }
            }
          }
        }
        .show()
  }

  /**
   * Inner so it can call openGpxDownload: tapping the highlighted share button dismisses the
   * overlay and opens the share choices.
   */
  inner class TargetClickListener : TapTargetView.Listener() {
    override fun onTargetClick(view: TapTargetView) {
      view.dismiss(true)
      openGpxDownload()
    }
  }
}
