/*
 * Shows an intro slide where the user picks a skill level, a ride type and a nickname. onAttach
 * pulls dependencies from the application's component, onCreate starts the user info download, and
 * onViewCreated wires click listeners and observers to the inflated view. The nickname field
 * writes straight into the UserInfo held by the slide-local ProfileViewModel, while IntroViewModel
 * is shared through the parent fragment.
 */
package com.cyrolix.bikeapp.ui.intro.slides

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.user.UserInfo
import com.cyrolix.bikeapp.core.data.repository.common.Resource
import com.cyrolix.bikeapp.cyclenow.profile.UserInfoRepository
import com.cyrolix.bikeapp.databinding.SlideProfileBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.games.OldGamesFragmentClickListener
import com.cyrolix.bikeapp.ui.intro.IntroFragmentObserver
import com.cyrolix.bikeapp.ui.intro.IntroViewModel
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda0`
import com.cyrolix.bikeapp.ui.main.me.`MeFragment$$ExternalSyntheticLambda1`
import com.cyrolix.bikeapp.ui.ride.MergedScreenObserver
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda11
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda12
import com.cyrolix.bikeapp.ui.user.ProfileActivityLambda9
import com.cyrolix.bikeapp.views.LoadingErrorView
import com.cyrolix.ucdublin.R

class ProfileSlide : Fragment() {
    lateinit var factory: ViewModelFactory
    /**
     * Scoped to the parent fragment, so fragments under the same parent share one instance;
     * requireParentFragment throws if this slide is not nested in a fragment, and factory must
     * already be set by onAttach.
     */
    val viewModel: IntroViewModel by viewModels(
        ownerProducer = { requireParentFragment() }, factoryProducer = { factory }
    )
    /**
     * Scoped to this fragment alone with the default factory, so the edited UserInfo outlives view
     * recreation.
     */
    val profileViewModel: ProfileViewModel by viewModels()

    var _binding: SlideProfileBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    val binding get() = _binding!!

    lateinit var userInfoRepository: UserInfoRepository
    lateinit var onlineUserInfo: LiveData<Resource<UserInfo>>
    lateinit var userPreferences: UserPreferences

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both casts throw ClassCastException if the application is not a BikeAppComponentHost or
        // its component is not a DaggerBikeAppComponent.
        val app = requireActivity().application as BikeAppComponentHost
        (app.component as DaggerBikeAppComponent).apply {
            factory = this.viewModelFactory()
            userInfoRepository = this.userInfoRepositoryProvider.get()
            this@ProfileSlide.userPreferences = this.provideUserPreferencesProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance rather than once per view, so a recreated view observes
        // the same LiveData instead of triggering a new download.
        onlineUserInfo = userInfoRepository.downloadUserInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SlideProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it while detached from the
        // screen.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.finish.setOnClickListener(ProfileActivityLambda9(this))
        (binding.loadingErrorView as LoadingErrorView).apply {
            loadingBar.indeterminateTintList = AppCompatResources.getColorStateList(
                context,
                R.color.progressBarLight
            )
        }
        // Bound to the view lifecycle, so the observer is removed in onDestroyView and added again
        // with the next view.
        onlineUserInfo.observe(viewLifecycleOwner, MergedScreenObserver(this))
        binding.apply {
            beginner.setOnClickListener(PopupDialogClickListener(this@ProfileSlide))
            intermediate.setOnClickListener(OldGamesFragmentClickListener(this@ProfileSlide))
            advanced.setOnClickListener(ProfileActivityExternalSyntheticLambda11(this@ProfileSlide))
            commute.setOnClickListener(`MeFragment$$ExternalSyntheticLambda0`(this@ProfileSlide))
            leisure.setOnClickListener(`MeFragment$$ExternalSyntheticLambda1`(this@ProfileSlide))
            both.setOnClickListener(ProfileActivityExternalSyntheticLambda12(this@ProfileSlide))
            (nicknameInput as EditText).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // nothing
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // nothing
                }

                override fun afterTextChanged(editable: Editable?) {
                    editable?.toString()?.let {
                        // The check avoids a new dispatch when the text already matches the stored
                        // nickname. When no UserInfo is held, the comparison is always true and
                        // null is set again.
                        if (profileViewModel.userInfo.value?.nickname != it) {
                            // Mutates the held UserInfo in place, then assigns the same object
                            // back so that LiveData notifies its observers.
                            profileViewModel.userInfo.value =
                                profileViewModel.userInfo.value.also { user ->
                                    user?.nickname = it
                                }
                        }
                    }
                }
            })
        }
        // Registered after the text watcher and click listeners are attached, on the view
        // lifecycle like the download observer.
        profileViewModel.userInfo.observe(viewLifecycleOwner, IntroFragmentObserver(this))
    }

    // Marks the clicked option as selected within its own group (skill or ride type)
    private fun select(view: View) {
        binding.apply {
            // Any view not among the three skill buttons is treated as a ride type. For example,
            // clicking intermediate leaves only intermediate selected among the skills and leaves
            // the type buttons unchanged.
            val skills = listOf(beginner, intermediate, advanced)
            val types = listOf(commute, leisure, both)
            val group = if (view in skills) skills else types
            // A view that matches none of the buttons in its group clears every selection in that
            // group.
            group.forEach { it.isSelected = it == view }
        }
    }

    class ProfileViewModel : ViewModel() {
        /**
         * Nullable and empty until something sets it, so readers must handle a null value.
         */
        @JvmField val userInfo = MutableLiveData<UserInfo?>()
    }
}
