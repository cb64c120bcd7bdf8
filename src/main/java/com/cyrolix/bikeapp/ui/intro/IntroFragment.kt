/*
 * Runs the onboarding pager: a ViewPager2 fed by IntroAdapter, with a TabLayout of page indicators
 * kept in step with it. Dependencies come from the app component in onAttach, before onCreate and
 * the lazily built view model need them. The view model's event streams are observed in initViews.
 * The companion handlers, which take the fragment as an argument, advance the pager, splice extra
 * slides into the adapter's slideIds list, or end the intro by opening MainActivity.
 */
package com.cyrolix.bikeapp.ui.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.FlavorApi
import com.cyrolix.bikeapp.data.config.RemoteConfigManager
import com.cyrolix.bikeapp.databinding.FragmentIntroBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.ops.analytics.AnalyticsEvents
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.main.HomeFragmentObserver
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.ride.RideObserver

@Keep
class IntroFragment : Fragment() {
   lateinit var factory: ViewModelFactory

   private val viewModel: IntroViewModel by viewModels { factory }

   lateinit var userPreferences: UserPreferences

   private val adapter: IntroAdapter by lazy { IntroAdapter(this) }

   private var _binding: FragmentIntroBinding? = null
   /**
    * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
    */
   private val binding get() = _binding!!

   /**
    * Both fields must be set here, before onCreate reads userPreferences and before the viewModels
    * delegate first uses factory.
    */
   override fun onAttach(context: Context) {
      super.onAttach(context)

      // Throws ClassCastException if the application or its component is of another type.
      val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
      factory = component.viewModelFactory()
      userPreferences = component.provideUserPreferencesProvider.get()
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      AnswersUtils.logEvent(AnalyticsEvents.IntroStart)

      // The event is posted before initViews registers the observers.
      if (userPreferences.getUserInvitedBy() != null) {
         viewModel._invited.postValue(null)
      }
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Drops the binding so the fragment holds no views after they are destroyed.
      _binding = null
   }

   override fun onResume() {
      super.onResume()
      AnswersUtils.logScreenView(requireActivity(), "AppIntro")
   }

   override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
   ) {
      initViews()

      RemoteConfigManager.fetchAndActivate().addOnSuccessListener {
         if (RemoteConfigManager.getRemoteConfig().getBoolean("intro_support")) {
            adapter
         }
      }
   }

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): ConstraintLayout {
      // attachToParent is false because the fragment manager adds the root itself.
      return FragmentIntroBinding.inflate(inflater, container, false).also { _binding = it }.root
   }

   private fun initViews() {
      binding.viewPager.adapter = adapter
      binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
         override fun onPageSelected(position: Int) {
            // Swiping is turned off on login, profile and vehicle slides, so the user leaves them
            // only through the view model's events.
            binding.viewPager.isUserInputEnabled = swipeEnabled(adapter.slideIds[position])
            for (i in 0..binding.tabLayout.tabCount) {
               binding.tabLayout.getTabAt(i)?.view?.visibility = if (adapter.hasIndicator(i)) View.VISIBLE else View.GONE
            }
            // The whole indicator row is hidden when the current page has no indicator.
            binding.tabLayout.isVisible = adapter.hasIndicator(position)
         }
      })

      // The empty configuration still makes the mediator create one tab per adapter item and keep
      // it synced with the pager.
      TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

      // Each observer class runs the matching handler below for this fragment.
      viewModel.next.observe(viewLifecycleOwner, IntroFragmentExternalSyntheticLambda1(this))

      viewModel.profile.observe(viewLifecycleOwner, IntroFragmentObserver(this))

      viewModel.invited.observe(viewLifecycleOwner, HomeFragmentObserver(this))

      viewModel.finish.observe(viewLifecycleOwner, RideObserver(this))
   }

   private fun onIntroFinished() {
      AnswersUtils.logEvent(AnalyticsEvents.IntroFinish)
      startActivity(Intent(requireContext(), MainActivity::class.java).apply {
         FlavorApi.Companion
      })
      // Finishing the host activity keeps Back from returning to the intro.
      requireActivity().finish()
   }

   private fun swipeEnabled(slide: Slide): Boolean = when (slide) {
      Slide.LOGIN, Slide.PROFILE, Slide.VEHICLE -> false
      else -> true
   }

   companion object {
      /** Moves to the next slide. */
      @JvmStatic
      fun onIntroEvent(fragment: IntroFragment, value: Void?) = with(fragment) {
         // ViewPager2 clamps the index, so on the last slide this stays put.
         binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
      }

      /** After login: inserts the profile and vehicle slides and moves on to them. */
      @JvmStatic
      fun onSignal(fragment: IntroFragment, value: Void?) = with(fragment) {
         if (RemoteConfigManager.getRemoteConfig().getBoolean("intro_skip_profile")) {
            FlavorApi.Companion
         }

         // display profile after login if missing
         adapter.run {
            // Example: [WELCOME, LOGIN, LOCATION] gives loginIndex 1 and after LOCATION, so the
            // list becomes [WELCOME, LOGIN, PROFILE, VEHICLE, LOCATION]. If LOGIN is last,
            // getOrNull returns null and the slides are still inserted.
            val loginIndex = slideIds.indexOf(Slide.LOGIN)
            if (loginIndex != -1) {
               val after = slideIds.getOrNull(loginIndex + 1)
               // This check stops a repeated signal from inserting the pair twice.
               if (after != Slide.PROFILE && after != Slide.VEHICLE) {
                  slideIds.add(loginIndex + 1, Slide.PROFILE)
                  slideIds.add(loginIndex + 2, Slide.VEHICLE)
                  // The pager only sees the new slides after this notification.
                  notifyDataSetChanged()
               }
            }
         }

         binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
      }

      /** An invited user first sees who invited them. */
      @JvmStatic
      fun handleResult(fragment: IntroFragment, value: Void?) = with(fragment) {
         adapter.run {
            // Inserting at 0 shifts every existing slide by one position; the check keeps INVITED
            // from being added twice.
            if (slideIds.indexOf(Slide.INVITED) == -1) {
               slideIds.add(0, Slide.INVITED)
               notifyDataSetChanged()
            }
         }

         binding.viewPager.setCurrentItem(0)
      }

      /** The intro is done. */
      @JvmStatic
      fun handleIntroResult(fragment: IntroFragment, value: Void?) = fragment.onIntroFinished()
   }
}
