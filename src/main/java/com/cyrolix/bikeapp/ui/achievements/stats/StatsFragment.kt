/*
 * Shows the user's riding statistics for a filtered period beside a personal heat map of the
 * tracks they have ridden. Services come from the app's Dagger component in onAttach, and
 * onViewCreated prepares the map, wires the click, refresh and filter handlers and observes both
 * view models. The stats view model is shared with the activity, while the heat map view model
 * belongs to this fragment. The MapView is given each lifecycle callback of the fragment, from
 * onCreate in onViewCreated to onDestroy in onDestroyView. showHeatmapMap lays the map out
 * collapsed or expanded, adds the track layers to the loaded style and fits the camera to the
 * tracks once they are parsed off the main thread.
 */
package com.cyrolix.bikeapp.ui.achievements.stats

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.FirebasePerformance
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.style.expressions.Expression.Stop
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.step
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.sponsors.Sponsors
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.databinding.FragmentStatsBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.geojson.MultiLineString
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.preferences.LocationPreferences
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentClickListener
import com.cyrolix.bikeapp.ui.history.model.HeatmapViewModel
import com.cyrolix.bikeapp.ui.intro.IntroFragmentExternalSyntheticLambda1
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.ride.RouteChoiceFragmentLambda22
import com.cyrolix.bikeapp.ui.map.MapboxLayers
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda10
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.bikeapp.ui.utils.EnergyFormatter
import com.cyrolix.bikeapp.utils.getColor
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber

class StatsFragment : Fragment(), AnalyticsScreen {

  /**
   * Scoped to the activity, so its filter and stats data outlive this fragment's view and are
   * shared with anything else that uses the activity's view models.
   */
  val statsViewModel: StatsViewModel by activityViewModels { factory }
  /**
   * Both view model delegates read this lazily on first access, so it must be set in onAttach
   * before either view model is touched, or the lateinit read throws.
   */
  lateinit var factory: ViewModelFactory
  /**
   * Scoped to this fragment; its expanded, available and state values drive which form of the map
   * is shown.
   */
  val heatmapViewModel: HeatmapViewModel by viewModels { factory }

  /**
   * hideToolbar from the navigation arguments decides whether the app bar is shown and the filter
   * button tinted.
   */
  private val args by navArgs<StatsFragmentArgs>()

  /**
   * Created in onViewCreated, which runs before onStart, so it is always set by the time onStart
   * registers it.
   */
  lateinit var authStateListener: FirebaseAuth.AuthStateListener
  lateinit var binding: FragmentStatsBinding
  lateinit var locationPreferences: LocationPreferences
  lateinit var cycleNowWork: CycleNowWork
  lateinit var distanceFormatter: DistanceFormatter
  lateinit var energyFormatter: EnergyFormatter
  lateinit var sponsors: Sponsors

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val app = this@StatsFragment.requireActivity().application
    // The application must implement BikeAppComponentHost and hold a DaggerBikeAppComponent, or
    // these casts throw a ClassCastException while attaching.
    val component = (app as BikeAppComponentHost).component as DaggerBikeAppComponent
    factory = component.viewModelFactory()
    locationPreferences = component.provideLocationPreferencesProvider.get()
    val userPreferences = component.provideUserPreferencesProvider.get()
    cycleNowWork = component.cycleNowWork()
    distanceFormatter = component.distanceFormatterProvider.get()
    energyFormatter = component.energyFormatter()
    sponsors = component.provideSponsorsProvider.get()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return FragmentStatsBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Errors from tearing down the map are logged, not rethrown, so a failing map teardown cannot
    // crash the view's destruction.
    try {
      binding.mapView.onDestroy()
    } catch (e: IllegalStateException) {
      Timber.w(e)
    } catch (e: NullPointerException) {
      Timber.w(e)
    }
  }

  override fun onLowMemory() {
    super.onLowMemory()
    binding.mapView.onLowMemory()
  }

  override fun onPause() {
    super.onPause()
    binding.mapView.onPause()
  }

  override fun onResume() {
    super.onResume()
    binding.mapView.onResume()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    binding.mapView.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()
    binding.mapView.onStart()
    // Registered only while the fragment is started and removed again in onStop, so auth changes
    // are not handled while it is stopped.
    FirebaseAuth.getInstance().addAuthStateListener(authStateListener)
  }

  override fun onStop() {
    super.onStop()
    binding.mapView.onStop()
    FirebaseAuth.getInstance().removeAuthStateListener(authStateListener)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    authStateListener = FirebaseAuth.AuthStateListener {
      // The hero functions level is read, but the heatmap is always marked available
      heatmapViewModel.persistentFeaturesRepository.userPreferences.getHeroFunctionsLevel()
      heatmapViewModel.available.value = true
    }

    // The MapView must get onCreate with the saved state before getMapAsync and before the
    // forwarded onStart and onResume.
    binding.mapView.onCreate(savedInstanceState)
    binding.mapView.getMapAsync { map ->
      map.setMaxZoomPreference(19.0)
      map.setMinZoomPreference(1.0)
      map.moveCamera(
        CameraUpdateFactory.newLatLngZoom(
          LatLng(locationPreferences.lastLocation.lat, locationPreferences.lastLocation.lon),
          10.0
        )
      )
      // Bottom padding equal to the title strip's height shifts the map's visual centre above that
      // strip, which overlays the bottom of the map.
      map.moveCamera(
        CameraUpdateFactory.paddingTo(
          0.0,
          0.0,
          0.0,
          context!!.resources.getDimensionPixelSize(R.dimen.stats_map_title_height).toDouble()
        )
      )
      // The style is set last; layers added in showHeatmapMap wait for it through getStyle.
      map.setStyle(getString(R.string.mapboxPersonalHeatmap))
    }

    // The map starts collapsed on every new view, whatever was chosen before.
    heatmapViewModel.expanded.value = false
    heatmapViewModel.persistentFeaturesRepository.userPreferences.getHeroFunctionsLevel()
    heatmapViewModel.available.value = true
    // The preview with its ad while the heatmap is not available, else the map collapsed or
    // expanded.
    heatmapViewModel.state.observe(viewLifecycleOwner, IntroFragmentObserver(this))
    binding.plusAd.setOnClickListener(GamesFragmentExternalSyntheticLambda3(this))

    // Keep the app bar from being dragged by the user
    (binding.appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior =
      AppBarLayout.Behavior().apply {
        setDragCallback(
          object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
              return false
            }
          }
        )
      }

    binding.appbar.visibility =
      if (args.hideToolbar) {
        View.GONE
      } else {
        View.VISIBLE
      }

    // The primary tint is applied only when the toolbar is visible; with the toolbar hidden the
    // filter keeps its layout background.
    if (!args.hideToolbar) {
      binding.filter.setBackgroundColor(getColor(R.color.primary))
    }

    binding.toolbar.setNavigationOnClickListener(ProfileActivityLambda9(this))
    binding.expandButton.setOnClickListener(PopupDialogClickListener(this))
    binding.collapseButton.setOnClickListener(ProfileActivityLambda10(this))
    binding.tvRanking.setOnClickListener(OldGamesFragmentClickListener(this))

    binding.filter.setOnClickListener(ProfileActivityExternalSyntheticLambda11(this))

    binding.swipeRefresh.setOnRefreshListener(RouteChoiceFragmentLambda22(this))

    sponsors.statsCustomSponsor

    // A filter change shows the progress view until the next stats data arrives; the same filter
    // set again (as the filter dialog does on opening) brings no new data, so it is no change. Its
    // observer comes first, so data the view model already holds hides the progress again.
    statsViewModel.filter.distinctUntilChanged().observe(
      viewLifecycleOwner,
      {
        binding.progressLayout.isVisible = true
        binding.layoutContent.setGone()
      }
    )
    statsViewModel.statsData.observe(
      viewLifecycleOwner,
      {
        binding.progressLayout.setGone()
        binding.layoutContent.isVisible = true
      }
    )
    // The period's values and the chart of its distances.
    statsViewModel.statsData.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this))
    // The heat map follows the filter, and the labels name its period and bike type.
    statsViewModel.filter.observe(viewLifecycleOwner, HomeFragmentObserver(this))

    sponsors.statsCustomSponsor
  }

  /**
   * Hides the preview and ad, then sizes the map: expanded fills the parent with the collapse
   * button shown, collapsed wraps the app bar with the map at stats_map_height and the expand
   * button shown. A null trackSource still shows the map but skips the camera fit.
   */
  fun showHeatmapMap(expanded: Boolean, trackSource: String?) {
    val context = requireContext()

    binding.plusAd.setGone()
    binding.mapPreview.setGone()
    if (expanded) {
      binding.appBarLayout.updateLayoutParams<ViewGroup.LayoutParams> {
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
      binding.mapLayout.updateLayoutParams<FrameLayout.LayoutParams> {
        height = ViewGroup.LayoutParams.MATCH_PARENT
      }
      binding.expandButton.setGone()
      binding.collapseButton.visibility = View.VISIBLE
      binding.statsTitleHeader.visibility = View.VISIBLE
    } else {
      binding.appBarLayout.updateLayoutParams<ViewGroup.LayoutParams> {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
      }
      binding.mapLayout.updateLayoutParams<FrameLayout.LayoutParams> {
        height = this@StatsFragment.context!!.resources.getDimension(R.dimen.stats_map_height).toInt()
      }
      binding.expandButton.visibility = View.VISIBLE
      binding.collapseButton.setGone()
      binding.statsTitleHeader.visibility = View.VISIBLE
    }
    binding.mapView.isVisible = true

    // Space kept clear at the map's bottom: the bottom bar when expanded, the title strip when
    // collapsed; it lifts the logo and attribution and pads the camera fit.
    val bottomOffset =
      context.resources.getDimensionPixelSize(
        if (expanded) R.dimen.bottom_bar_height else R.dimen.stats_map_title_height
      )
    val sideOffset = ViewUtils.toPx(context, 8)

    binding.mapView.getMapAsync { map ->
      map.getStyle {
        // The layers below read the source with the "_source" suffix, so they only draw if
        // addLayerSource registers the tracks under that id for the name given here.
        MapboxLayers.addLayerSource(it, trackSource, "UMO_HEATMAP_TRACKS")
        // Each layer is added only if missing, so calling this again, as each filter change may,
        // does not try to add a duplicate layer id.
        if (it.getLayer("UMO_HEATMAP_GLOW") == null) {
          // A wide, faint glow under the tracks; when both layers are added in this call, the
          // tracks layer added after it draws on top.
          it.addLayer(
            LineLayer("UMO_HEATMAP_GLOW", "UMO_HEATMAP_TRACKS_source")
              .withProperties(
                lineCap(Property.LINE_CAP_ROUND),
                lineJoin(Property.LINE_JOIN_ROUND),
                lineColor(Color.parseColor("#39004d")),
                lineWidth(
                  step(
                    zoom(),
                    literal(3f),
                    Stop(15, 4f),
                    Stop(18, 6f),
                  )
                ),
                lineOpacity(0.2f),
              )
          )
        }
        if (it.getLayer("UMO_HEATMAP_TRACKS") == null) {
          it.addLayer(
            LineLayer("UMO_HEATMAP_TRACKS", "UMO_HEATMAP_TRACKS_source")
              .withProperties(
                lineCap(Property.LINE_CAP_ROUND),
                lineJoin(Property.LINE_JOIN_ROUND),
                lineColor(Color.parseColor("#bf00ff")),
                lineWidth(
                  step(
                    zoom(),
                    literal(1.5f),
                    Stop(15, 2f),
                    Stop(18, 3f),
                  )
                ),
                lineOpacity(0.3f),
              )
          )
        }
      }

      // The attribution sits 90 further in from the side than the logo, and both are raised 4
      // above bottomOffset, with sizes converted by ViewUtils.toPx.
      map.uiSettings.setAttributionMargins(sideOffset + ViewUtils.toPx(context, 90), 0, 0, bottomOffset + ViewUtils.toPx(context, 4))
      map.uiSettings.setLogoMargins(sideOffset, 0, 0, bottomOffset + ViewUtils.toPx(context, 4))
    }

    val padding = context.resources.getDimensionPixelSize(R.dimen.stats_map_padding)

    // Parsing runs on the Default dispatcher in the view's lifecycle scope, so it is cancelled if
    // the view is destroyed before it finishes.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
      val trace = FirebasePerformance.startTrace("parse_heatmap_bounds")
      val bounds =
        if (trackSource == null) {
          null
        } else {
          try {
            // GeoJSON positions are [longitude, latitude]; all lines are flattened into one list
            // of positions.
            val parsed =
              Json
                .decodeFromString(MultiLineString.serializer(), trackSource)
                .coordinates
                .flatten()
            // Example: positions [10.0, 50.0] and [11.0, 51.0] give longitudes 10.0, 11.0 and
            // latitudes 50.0, 51.0. A position with fewer than two values throws here and ends in
            // the catch.
            val (lons, lats) = parsed.map { it[0] to it[1] }.unzip()
            // No positions means no bounds, so the camera stays where it is.
            if (lons.isEmpty()) {
              null
            } else {
              val lonMin = lons.minOf { it }
              val lonMax = lons.maxOf { it }
              val latMin = lats.minOf { it }
              val latMax = lats.maxOf { it }
              // Arguments are north, east, south, west; the example above gives north 51.0, east
              // 11.0, south 50.0, west 10.0.
              LatLngBounds.from(latMax, lonMax, latMin, lonMin)
            }
          } catch (e: Exception) {
            Timber.w(e)
            null
          }
        }
      // Stopped on every path, including null and failed parses, because each branch yields a
      // value.
      trace.stop()
      if (bounds != null) {
        // The camera must be moved on the main thread, so the result is handed back before
        // touching the map.
        withContext(Dispatchers.Main) {
          binding.mapView.getMapAsync { map ->
            map.moveCamera(
              CameraUpdateFactory.newLatLngBounds(
                bounds,
                padding,
                padding,
                padding,
                padding + bottomOffset,
              )
            )
          }
        }
      }
    }
  }

  fun startSync() {
    // Runs in the fragment's scope rather than the view's; the refresh indicator is turned off
    // once suspendForTrackSync returns, with 3_000 ms passed as its limit.
    lifecycleScope.launch {
      cycleNowWork.suspendForTrackSync(timeoutMillis = 3_000)
      binding.swipeRefresh.isRefreshing = false
    }
  }

  /**
   * Name under which this screen is identified as an AnalyticsScreen.
   */
  override val screenId = "Stats"
}
