/*
 * The Me tab screen holds a non-swipeable ViewPager2 whose three pages come from MeAdapter. Its
 * tabs are linked by TabLayoutMediator, and its avatar and profile button both open
 * ProfileActivity. onAttach pulls the AuthProvider from the application component, and
 * onViewCreated later uses it to load the avatar, so attach must run first. The binding is built
 * by hand in onCreateView and cleared in onDestroyView, so view access is valid only between those
 * two calls. selectTab lets outer navigation pick one of the three pages.
 */
package com.cyrolix.bikeapp.ui.main.me

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.main.NestedTabsListeners
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.ucdublin.R
import androidx.viewbinding.ViewBindings

class MeFragment : Fragment(), NestedTabsListeners.SelectTabListener {

    lateinit var meAdapter: MeAdapter

    private var _binding: ViewFeedBinding? = null
    /**
     * Non-null accessor: any use between onDestroyView and the next onCreateView throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    lateinit var authProvider: AuthProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved in onAttach so that authProvider is set before onViewCreated reads its uid. The
        // application must implement BikeAppComponentHost with a DaggerBikeAppComponent, or these
        // casts throw.
        authProvider = ((requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent)
            .provideAuthProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_me, container, false)
        // missingId always names the view about to be looked up, so the exception below reports
        // the first view the layout lacks.
        var missingId = R.id.appbar
        val appbar = ViewBindings.findChildViewById<View>(view, R.id.appbar) as AppBarLayout?
        if (appbar != null) {
            missingId = R.id.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<View>(view, R.id.ivAvatar) as ImageView?
            if (ivAvatar != null) {
                missingId = R.id.profile_button
                val profileButton = ViewBindings.findChildViewById<View>(view, R.id.profile_button) as ImageButton?
                if (profileButton != null) {
                    missingId = R.id.tabLayout
                    val tabLayout = ViewBindings.findChildViewById<View>(view, R.id.tabLayout) as TabLayout?
                    if (tabLayout != null) {
                        missingId = R.id.title
                        val titleView = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                        if (titleView != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                            if (toolbar != null) {
                                missingId = R.id.viewPager
                                val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2?
                                if (viewPager != null) {
                                    _binding = ViewFeedBinding(
                                        view as CoordinatorLayout,
                                        appbar,
                                        ivAvatar,
                                        profileButton,
                                        tabLayout,
                                        titleView,
                                        toolbar,
                                        viewPager
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy while the fragment instance
        // may live on, for example on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this tab counts again and not only on first
        // creation.
        AnswersUtils.logScreenView(requireActivity(), "TabMe")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is created for each new view, because the pager it feeds belongs to that
        // view.
        meAdapter = MeAdapter(this)
        (binding.swipeLayout as ViewPager2).isUserInputEnabled = false
        (binding.swipeLayout as ViewPager2).adapter = meAdapter
        // Each tab is named after its page in MeAdapter; the number of tabs follows the adapter.
        TabLayoutMediator(
            binding.spaceBnv as TabLayout,
            binding.swipeLayout as ViewPager2
        ) { tab, position ->
            tab.setText(listOf(R.string.rides_tab, R.string.stats_tab, R.string.my_profile)[position])
        }.attach()
        (binding.loading as ImageButton).setOnClickListener {
            // The button and the avatar open the same profile screen, each using the clicked
            // view's context.
            startActivity(ProfileActivity.buildIntent(it.context))
        }
        (binding.list as ImageView).setOnClickListener {
            startActivity(ProfileActivity.buildIntent(it.context))
        }
        (binding.list as ImageView).loadAvatar(authProvider.uid)
    }

    /**
     * Maps outer tab ordinals to pages: 0 opens page 0, 1 opens page 1 and 4 opens page 2 (the
     * profile). Any other ordinal returns false without touching the pager, which tells the caller
     * the request was not handled here.
     */
    override fun selectTab(tab: NestedTabsListeners.InnerTab): Boolean {
        when (tab.ordinal) {
            0 -> (binding.swipeLayout as ViewPager2).currentItem = 0
            1 -> (binding.swipeLayout as ViewPager2).currentItem = 1
            4 -> (binding.swipeLayout as ViewPager2).currentItem = 2
            else -> return false
        }
        return true
    }
}
