/*
 * Shows a full-screen dialog that drops the window to near-zero brightness and keeps the screen
 * on. After an optional two-second wait, it either brings brightness back with speed and
 * navigation readouts or leaves a black view, and in both cases hides the system bars. A tap, a
 * true wake event from the shared view model, or a local new-notification broadcast leads to
 * returnFromFullscreen, which dismisses the dialog. The broadcast receiver is registered in
 * onViewCreated and unregistered on every exit path. onStart sets
 * navigationViewModel.isSaverActive true, and dismissDialog sets it false.
 */
package com.cyrolix.bikeapp.ui.ride.dimming

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.core.utils.liveevent.EventObserver
import com.cyrolix.bikeapp.core.utils.liveevent.event
import com.cyrolix.bikeapp.core.utils.setGone
import com.cyrolix.bikeapp.databinding.FragmentDarkScreenBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.ride.RideObserver
import com.cyrolix.bikeapp.ui.ride.progress.NavigationViewModel
import com.cyrolix.bikeapp.ui.utils.DistanceFormatter
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.cancelIfActive
import timber.log.Timber

class BatterySaverFragment : DialogFragment() {
    lateinit var distanceFormatter: DistanceFormatter
    lateinit var binding: FragmentDarkScreenBinding

    private lateinit var factory: ViewModelFactory

    /**
     * Shared with the host activity and built by the factory set in onAttach, so it can only be
     * read after onAttach has run.
     */
    val navigationViewModel: NavigationViewModel by activityViewModels { factory }

    /**
     * Holds the delayed dimming coroutine; returnFromFullscreen checks whether it is still active
     * to choose between dismissing at once and restoring the system bars first.
     */
    private var dimmingJob: Job? = null

    /**
     * When true, the readouts or black view are applied after a two-second wait at 0.01
     * brightness; when false, they are applied with no wait.
     */
    var partialDimming = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws unless the application implements BikeAppComponentHost.
        val bikeAppComponent = (requireActivity().application as BikeAppComponentHost).component
        factory = bikeAppComponent.viewModelFactory()
        distanceFormatter = bikeAppComponent.distanceFormatter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDarkScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        navigationViewModel.isSaverActive = true
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        dialog?.window?.let {
            val lp = dialog?.window?.attributes
            // 0.01 is one percent of full brightness, held until the dimming job runs.
            lp?.screenBrightness = 0.01f
            it.setAttributes(lp)
        }
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)

        // With partialDimming true, a tap at 1 s finds this job active and dismisses at once; a
        // tap at 3 s takes the branch that restores the system bars.
        dimmingJob = viewLifecycleOwner.lifecycleScope.launch {
            if (partialDimming) {
                delay(2000)
            }
            withContext(Dispatchers.Main) {
                if (navigationViewModel.ridePreferences.isSaverDisplayInfoEnabled) {
                    dialog?.window?.let {
                        val lp = dialog?.window?.attributes
                        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting, so
                        // the readouts show at normal brightness.
                        lp?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                        it.setAttributes(lp)
                    }
                    dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    binding.viewBlack.visibility = View.VISIBLE
                    binding.groupOledTracking.visibility = View.VISIBLE
                    // Observers are tied to viewLifecycleOwner, so they stop when the dialog's
                    // view is destroyed.
                    navigationViewModel.speed.observe(viewLifecycleOwner, HomeFragmentObserver(this@BatterySaverFragment))
                    if (navigationViewModel.isNavigating) {
                        binding.groupOledNavigation.visibility = View.VISIBLE
                        navigationViewModel.instruction.observe(viewLifecycleOwner, RideObserver(this@BatterySaverFragment))
                    }
                } else {
                    binding.viewBlack.visibility = View.VISIBLE
                    binding.groupOledNavigation.setGone()
                    binding.groupOledTracking.setGone()
                }
                // Lays the window under the system bars and hides them; a swipe shows them only
                // briefly.
                dialog?.window?.let { window ->
                    WindowCompat.setDecorFitsSystemWindows(window, false)
                    WindowInsetsControllerCompat(window, window.decorView).let { controller ->
                        controller.systemBarsBehavior =
                            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        controller.hide(WindowInsetsCompat.Type.systemBars())
                    }
                }
            }
        }

        binding.mainLayout.setOnClickListener { returnFromFullscreen() }

        // Only a true event wakes the screen; a false one is ignored.
        navigationViewModel.wakeEvent.observe(viewLifecycleOwner, EventObserver { enable ->
            if (enable) {
                returnFromFullscreen()
            }
        })

        // requestRebind exists only from API 24, so older devices skip rebinding the listener
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(NotificationService.getComponentListener(requireContext()))
        }

        // Receives the broadcasts that call messageReceiver; unregisterNotifications must remove
        // it before the dialog goes away.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                messageReceiver,
                IntentFilter("com.cyrolix.bikeapp.ui.ride.dimming.NEW_NOTIFICATION_EVENT")
            )
    }

    fun returnFromFullscreen() {
        unregisterNotifications(context)
        // An active job means the dim is still in its two-second wait and the window has not gone
        // immersive, so cancelling and dismissing is enough.
        if (dimmingJob?.isActive == true) {
            dimmingJob?.cancel()
            dismiss()
        } else {
            binding.viewBlack.setGone()
            binding.groupOledNavigation.setGone()
            @Suppress("DEPRECATION")
            dialog?.window?.let { window ->
                window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                    dismissDialog()
                    insets
                }
                WindowCompat.setDecorFitsSystemWindows(window, true)
                WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
            }
            // Fallback for when no insets pass arrives: dismisses after 500 ms anyway.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                withContext(Dispatchers.Main) {
                    Timber.w("dismissing dialog by fallback")
                    dismissDialog()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops a pending dim so it cannot touch the window after the dialog is gone.
        dimmingJob?.cancelIfActive()
        dismissDialog()
    }

    /**
     * Clears isSaverActive and the receiver before closing. dismissAllowingStateLoss lets this
     * also run from onStop, after state may already be saved.
     */
    private fun dismissDialog() {
        navigationViewModel.isSaverActive = false
        unregisterNotifications(context)
        dismissAllowingStateLoss()
    }

    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A new notification raises the wake event, which the observer in onViewCreated turns
            // into returnFromFullscreen, and restarts the view model's timer.
            if (intent.action == "com.cyrolix.bikeapp.ui.ride.dimming.NEW_NOTIFICATION_EVENT") {
                navigationViewModel.wakeEvent.event(true)
                navigationViewModel.restartTimer()
            }
        }
    }

    /**
     * Does nothing without a context. On API 24 and above, it broadcasts ACTION_DISMISS before
     * unregistering the receiver.
     */
    private fun unregisterNotifications(context: Context?) {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent("com.cyrolix.bikeapp.ui.ride.dimming.ACTION_DISMISS"))
            }
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(messageReceiver)
        }
    }

    companion object
}
