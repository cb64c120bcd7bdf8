/*
 * Shows the invited-user intro slide. It inflates and validates five required children, sets a
 * title built from the app name, and, when preferences hold an inviter id, fetches the inviter's
 * details asynchronously and writes the nickname into the text once a successful response with a
 * body arrives. The factory, preferences and API are pulled from the application component in
 * onAttach, before the view exists. Only one inviter request is tracked at a time: starting one
 * cancels the previous, and onDestroyView cancels it and drops the binding. The avatar is loaded
 * from the same stored inviter id whether or not the request succeeds.
 */
package com.cyrolix.bikeapp.ui.intro.slides

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.CycleNowApi
import com.cyrolix.bikeapp.api.backend.user.InviteModel
import com.cyrolix.bikeapp.databinding.Row1AvatarBinding
import com.cyrolix.bikeapp.di.module.router.ViewModelFactory
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.intro.IntroViewModel
import com.cyrolix.bikeapp.ui.main.home.PopupDialogClickListener
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class InvitedSlide : Fragment() {

    /**
     * Parent-scoped and lazy; first access needs factory, so it must follow onAttach.
     */
    val viewModel: IntroViewModel by viewModels(
        { requireParentFragment() }) { factory }

    lateinit var factory: ViewModelFactory

    lateinit var cycleNowApi: CycleNowApi

    lateinit var userPreferences: UserPreferences

    /**
     * The pending inviter request, kept so it can be cancelled; null until the first request is
     * started.
     */
    private var inviteInfoCall: Call<InviteModel>? = null

    private var _binding: Row1AvatarBinding? = null
    /**
     * Throws NullPointerException before onCreateView and again after onDestroyView clears
     * _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.slide_invited, container, false)
        // Tracks which required child is being looked up, for the error message
        var missingId = R.id.avatar
        // Five nested lookups; missingId is advanced before each, so a missing child, e.g.
        // inviter_is_happy, is the one named in the exception.
        val avatar: ImageView? = ViewBindings.findChildViewById(view, R.id.avatar)
        if (avatar != null) {
            missingId = R.id.avatar_box
            val avatarBox: FrameLayout? = ViewBindings.findChildViewById(view, R.id.avatar_box)
            if (avatarBox != null) {
                missingId = R.id.inviter_is_happy
                val inviterIsHappy: TextView? = ViewBindings.findChildViewById(view, R.id.inviter_is_happy)
                if (inviterIsHappy != null) {
                    missingId = R.id.next
                    val next: MaterialButton? = ViewBindings.findChildViewById(view, R.id.next)
                    if (next != null) {
                        missingId = R.id.welcome_to_app
                        val welcomeToApp: TextView? = ViewBindings.findChildViewById(view, R.id.welcome_to_app)
                        if (welcomeToApp != null) {
                            // Cast fails with ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            _binding = Row1AvatarBinding(
                                view as ConstraintLayout, avatar, avatarBox, inviterIsHappy, next, welcomeToApp
                            )
                            return _binding!!.root_2
                        }
                    }
                }
            }
        }
        // Reached only when any of the five lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to a destroyed view hierarchy; any later
        // binding access throws.
        _binding = null
        // Cancels an inviter request still in flight when the view is torn down.
        inviteInfoCall?.cancel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        factory = component.viewModelFactory()
        // Each dependency is pulled once from its provider on attach.
        userPreferences = component.provideUserPreferencesProvider.get()
        cycleNowApi = component.provideCycleNowApiProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The click listener is constructed with this fragment.
        binding.heroRibbon.setOnClickListener(PopupDialogClickListener(this))
        (binding.userLevel as TextView).text = getString(
            R.string.intro_invited_title,
            getString(R.string.app_name)
        )
        // Null means no inviter is recorded, so no request is made and the text keeps its layout
        // content.
        val invitedByUserId = userPreferences.getUserInvitedBy()
        if (invitedByUserId != null) {
            // Drops any earlier request so at most one callback is pending.
            inviteInfoCall?.cancel()
            inviteInfoCall = cycleNowApi.getInviterInfo(invitedByUserId)
            // Runs asynchronously; the callback touches binding, so it relies on the view still
            // existing when it fires.
            inviteInfoCall?.enqueue(object : Callback<InviteModel> {
                override fun onResponse(
                        call: Call<InviteModel>,
                        response: Response<InviteModel>,
                ) {
                    // body() is null for unsuccessful responses, so both the success flag and a
                    // non-null model are required before the nickname is used.
                    val model = response.body()
                    if (response.isSuccessful && model != null) {
                        (binding.text as TextView).text = getString(
                            R.string.intro_invited_text,
                            model.inviter.nickname
                        )
                    }
                }

                override fun onFailure(call: Call<InviteModel>, error: Throwable) {
                    // Failures are only logged; the slide keeps its default text.
                    Timber.d(error)
                }
            })


        }
        (binding.avatar as ImageView).loadAvatar(userPreferences.getUserInvitedBy())
    }
}
