/*
 * Shows the user's paged rides, an empty-state message whose markers become an inline icon and a
 * link, and an import hint that can be dismissed or postponed. Dependencies come from the
 * application component in onAttach, the adapter is built once in onCreate, and each onViewCreated
 * wires the views and streams the view model's paging data into that adapter. A single load-state
 * listener decides between the list, the empty text and the hint. Pull-to-refresh, snackbars, the
 * guest warning and the login flow all act through the current binding, which is replaced whenever
 * the view is recreated.
 */
package com.cyrolix.bikeapp.ui.history

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.core.utils.applyFragmentAnchor
import com.cyrolix.bikeapp.core.utils.network.ApiFailure
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.core.utils.setVisible
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.data.repository.UxRepository
import com.cyrolix.bikeapp.databinding.FragmentRidesBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ui.games.MergedClickListener
import com.cyrolix.bikeapp.ui.ride.RideActivityClickListener
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda16
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.bikeapp.utils.getDrawable
import com.cyrolix.bikeapp.views.VerticalDividerDecoration
import com.cyrolix.ucdublin.BuildConfig
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RidesFragment : Fragment(), AnalyticsScreen {

    override val screenId = "Rides"

    /**
     * Must be assigned before rideHeadersViewModel is first read; the viewModels delegate is lazy,
     * so setting it in onAttach comes before its first use in onViewCreated.
     */
    lateinit var factory: ViewModelFactory
    private val rideHeadersViewModel: RideHeadersViewModel by viewModels {
        factory
    }
    lateinit var binding: FragmentRidesBinding
    lateinit var adapter: RideHeadersAdapter
    /**
     * Keeps the listener currently attached to the adapter, so a later onViewCreated can remove
     * it.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    lateinit var distanceFormatter: DistanceFormatter
    lateinit var cycleNowWork: CycleNowWork
    lateinit var uxRepository: UxRepository
    lateinit var loginFlow: LoginFlow

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Done in onAttach because it runs before onCreate, which already uses loginFlow and
        // distanceFormatter.
        val component =
            (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        distanceFormatter = component.distanceFormatterProvider.get()
        cycleNowWork = component.cycleNowWork()
        uxRepository = component.uxRepository()
        loginFlow = component.loginFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loginFlow.registerActivity(this, screenId)

        val rvPool = RecyclerView.RecycledViewPool()
        // Built once per fragment instance rather than per view, so the same adapter and its
        // listeners carry over when the view is destroyed and recreated.
        adapter = RideHeadersAdapter(requireContext(), distanceFormatter, rvPool, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRidesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replace the IMAGE placeholder with the record button icon and the AHREF markers with a link
        (binding.tvEmptyRides as TextView).apply {
            // Worked example with made-up text: in "Tap IMAGE or AHREFSTARTimportAHREFEND", IMAGE
            // is at 4 and AHREFSTART at 13; removing AHREFSTART puts AHREFEND at 19, and removing
            // that too leaves "Tap IMAGE or import", so the link covers 13 to 19, the word import.
            val text = getString(R.string.empty_rides_screen_with_import)
            val imageIndex = text.indexOf("IMAGE")
            val ahrefStartIndex = text.indexOf("AHREFSTART")
            val ahrefTextContent = "AHREFEND"
            val ahrefStart = text.replace("AHREFSTART", "")
            val ahrefEndIndex = ahrefStart.indexOf(ahrefTextContent)
            // Holds the display text with both link markers removed; ahrefStartIndex and
            // ahrefEndIndex fit it because each was measured on a string whose text ahead of that
            // index is already final.
            val url = ahrefStart.replace(ahrefTextContent, "")
            val textSpan = SpannableString(url)
            if (imageIndex != -1) {
                val drawable = this@RidesFragment.getDrawable(R.drawable.start_tracking_circled)
                if (drawable != null) {
                    val size =
                        this@RidesFragment.resources.getDimensionPixelSize(R.dimen.record_button_preview_size)
                    drawable.setBounds(0, 0, size, size)
                    val span = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                    // The five characters of IMAGE stay in the text, but the ImageSpan draws the
                    // icon, a square of record_button_preview_size pixels aligned to the text
                    // bottom, in their place.
                    textSpan.setSpan(span, imageIndex, imageIndex + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // The link is added only when both markers were found; if either is missing the text
            // shows without a link.
            if (ahrefStartIndex != -1 && ahrefEndIndex != -1) {
                // The span targets the import utility address from the build config, while the
                // visible link text is whatever the string resource puts between the markers.
                val urlSpan = URLSpan(Uri.parse(BuildConfig.IMPORT_UTILITY).toString())
                textSpan.setSpan(urlSpan, ahrefStartIndex, ahrefEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this.text = textSpan
        }
        (binding.tvEmptyRides as TextView).movementMethod = LinkMovementMethod.getInstance()
        (binding.ridesList as RecyclerView).adapter = adapter
        val lineDecoration = VerticalDividerDecoration(activity, true, false)
        (binding.ridesList as RecyclerView).addItemDecoration(lineDecoration)
        binding.tvGuestWarning.setOnClickListener(RideActivityClickListener(20, this))
        binding.buttonStats.visibility = View.GONE
        binding.buttonStats.setOnClickListener(RideActivityClickListener(this))
        (binding.swipeRefresh as SwipeRefreshLayout).setOnRefreshListener(ProfileActivityExternalSyntheticLambda16(this))

        // collectLatest cancels a pending submitData when newer PagingData arrives, and the
        // collection is tied to the view's lifecycle, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            rideHeadersViewModel.rideHeaders.collectLatest {
                adapter.submitData(it)
            }
        }
        // The adapter outlives the view, so the previous view's listener is dropped here; without
        // this, one more listener would be added on every view recreation.
        loadStateListener?.let { adapter.removeLoadStateListener(it) }
        val listener: (CombinedLoadStates) -> Unit = addLoadStateListener@{ loadState ->
            if (loadState.source.refresh is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached
            ) {
                // The empty state appears only when the source refresh has finished, no more pages
                // can be appended and the adapter holds no item; every other case, including a
                // refresh still running, falls through and shows the list.
                if (adapter.itemCount < 1) {
                    binding.ridesList.setGone()
                    binding.tvEmptyRides.setVisible()
                    binding.gpxImport.setGone()
                    return@addLoadStateListener
                }
            }
            binding.ridesList.setVisible()
            binding.tvEmptyRides.setGone()
            // The import hint is only re-evaluated when rides exist; while the list is empty but
            // still loading, the hint keeps its current visibility.
            if (adapter.itemCount > 0) {
                val dismissed =
                    uxRepository.preferences.preferences.getBoolean("GPX_IMPORT_DISMISSED", false)
                val postponed =
                    uxRepository.preferences.preferences.getLong("GPX_IMPORT_POSTPONED_MS", 0L)
                // The import hint is postponed for a week
                val lastPostponedExpired = (postponed + 604800000L) < System.currentTimeMillis()
                if (dismissed || !lastPostponedExpired) {
                    binding.gpxImport.setGone()
                } else {
                    binding.gpxImport.setVisible()
                    // Opens the import utility in a Custom Tab showing the page title; this
                    // listener is set again on each load-state change while the hint is visible.
                    binding.buttonGpxImport.setOnClickListener {
                        val uri = Uri.parse(BuildConfig.IMPORT_UTILITY)
                        CustomTabsIntent.Builder()
                            .setShowTitle(true)
                            .build()
                            .launchUrl(requireContext(), uri)
                    }
                    // Asks whether to hide the hint for good or to show it again in a week.
                    binding.ivGpxImport.setOnClickListener(MergedClickListener(this))
                }
            }
        }
        adapter.addLoadStateListener(listener)
        loadStateListener = listener

        // Runs on every view creation so the warning matches the sign-in state current at that
        // moment.
        checkForGuestWarning()
    }

    /**
     * A null resource id falls back to the general error text; the snackbar is attached to the
     * binding's coordinator layout.
     */
    fun showSnackbar(@StringRes messageResId: Int?) {
        val view = binding.coordinatorLayout as CoordinatorLayout
        val text = view.context.resources.getText(messageResId ?: R.string.error_general)
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
        snackbar.show()
        snackbar.applyFragmentAnchor(this)
    }

    fun checkForGuestWarning() {
        val user = FirebaseAuth.getInstance().currentUser
        // Visible only for an anonymous signed-in user; with no user at all the warning stays
        // hidden.
        binding.tvGuestWarning.isVisible = user != null && user.isAnonymous
    }

    /**
     * Waits up to the timeout for the track sync, then stops the refresh spinner whatever the
     * outcome; only a no-network ApiFailure produces a message, and every other result ends
     * silently.
     */
    fun startSync() {
        lifecycleScope.launch {
            // Still waiting for a network after 3 s ends with a no-network failure.
            val result = cycleNowWork.suspendForTrackSync(
                timeoutMillis = 3000L
            )
            (binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
            if (result is ApiFailure && result.errorCode == Resource.ErrorCode.NO_NETWORK) {
                showSnackbar(R.string.no_connection)
            }
        }
    }

    /**
     * Maps each login result to the UI: success opens profile setup and re-checks the guest
     * warning, cancel, offline and error each show their own snackbar, and exit shows nothing.
     * After any result the guest warning is enabled again and the login progress bar hidden.
     */
    fun openLoginFLow(view: View) {
        lifecycleScope.launch {
            val result = loginFlow.openLoginFlow(view.context)
            withContext(Dispatchers.Main) {
                when (result) {
                    LoginFlow.LoginResult.Success -> {
                        startActivity(ProfileSetupActivity.buildIntent(requireActivity()))
                        checkForGuestWarning()
                    }
                    LoginFlow.LoginResult.Cancel -> {
                        showSnackbar(R.string.login_cancel)
                    }
                    LoginFlow.LoginResult.Exit -> {
                    }
                    LoginFlow.LoginResult.Offline -> {
                        showSnackbar(R.string.login_no_connection)
                    }
                    is LoginFlow.LoginResult.Error -> {
                        showSnackbar(R.string.error_general)
                    }
                }
                binding.tvGuestWarning.isEnabled = true
                binding.pbLogin.setGone()
            }
        }
    }
}
