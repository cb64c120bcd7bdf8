/*
 * Shows the guide screen. Its links reopen the main screen on one home tab, its toolbar menu asks
 * for confirmation before starting the login flow, and a button opens the about screen. onAttach
 * takes the auth provider and login flow from the application's component, and onCreate registers
 * the fragment with that flow. onCreateView builds the binding, which stays set until
 * onDestroyView clears it.
 */
package com.cyrolix.bikeapp.ui.main.guide

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.databinding.FragmentGuideBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.ucdublin.R

class GuideFragment : Fragment(), AnalyticsScreen {
    /**
     * Non-null only between onCreateView and onDestroyView. The login callback reads it only after
     * checking that the view still exists.
     */
    var binding: FragmentGuideBinding? = null
    lateinit var authProvider: AuthProvider
    lateinit var loginFlow: LoginFlow

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast expects the application to be a BikeAppComponentHost whose component is a
        // DaggerBikeAppComponent; otherwise it throws ClassCastException.
        val component =
            ((requireActivity().application) as BikeAppComponentHost).component as DaggerBikeAppComponent
        authProvider = component.provideAuthProvider.get()
        loginFlow = component.loginFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginFlow.registerActivity(this, "Guide")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGuideBinding.inflate(inflater, container, false)

        val activity = activity ?: throw IllegalStateException("Fragment is not attached")
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.primaryDark)

        ((binding!!.appbar as AppbarBinding).fragmentToolbar as Toolbar).setTitle(R.string.guide_tab)

        // Without this movement method, links in the recommendations text are drawn but do not
        // respond to taps.
        binding!!.bikeRecommendations.movementMethod = LinkMovementMethod.getInstance()

        // Each link starts MainActivity with an intent for one tab. For example, friendsLink opens
        // the Me tab.
        binding!!.plannerLink.setOnClickListener { openTab(it.context, HomeFragment.Tab.Planner) }
        binding!!.ttfLink.setOnClickListener { openTab(it.context, HomeFragment.Tab.Map) }
        binding!!.gamesLink.setOnClickListener { openTab(it.context, HomeFragment.Tab.Games) }
        binding!!.feedLink.setOnClickListener { openTab(it.context, HomeFragment.Tab.Feed) }
        binding!!.friendsLink.setOnClickListener { openTab(it.context, HomeFragment.Tab.Me) }
        ((binding?.appbar as AppbarBinding?)?.fragmentToolbar as Toolbar?)?.inflateMenu(R.menu.menu_guide)
        ((binding?.appbar as AppbarBinding?)?.fragmentToolbar as Toolbar?)?.setOnMenuItemClickListener {
            // The item is never checked, so any menu item shows the dialog, and returning true
            // marks the click as handled. OK hands this fragment and context to
            // GuideFragmentExternalSyntheticLambda0, which starts login; cancel only closes the
            // dialog.
            val context = requireContext()
            // Confirm before starting the login flow
            AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.ok, GuideFragmentExternalSyntheticLambda0(this, context))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            true
        }
        binding?.aboutButton?.setOnClickListener {
            startActivity(AboutActivity.buildIntent(requireContext()))
        }

        return binding!!.root
    }

    fun openTab(context: Context, page: HomeFragment.Tab) {
        context.startActivity(MainActivity.buildOpenTabIntent(context, page))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive while the fragment instance
        // remains.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        AnswersUtils.logScreenView(this, "Guide")
    }

    override val screenId: String = "Guide"
}
