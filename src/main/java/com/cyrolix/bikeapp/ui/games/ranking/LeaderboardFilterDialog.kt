/*
 * Lets the user pick a leaderboard period (week, month or all time) and a people scope (friends,
 * region or everyone). onCreateView inflates the layout and requires every button to exist.
 * onViewCreated then fetches the preferences and area store from the app component and keeps one
 * checked button per group in step with two LiveData holders seeded from the saved preferences. A
 * coroutine renames the region button after the user's area, and the OK button passes the fragment
 * to MergedClickListener.
 */
package com.cyrolix.bikeapp.ui.games.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.data.local.AreaDao
import com.cyrolix.bikeapp.databinding.ViewFeedBinding
import com.cyrolix.bikeapp.pojos.LeaderboardPeople
import com.cyrolix.bikeapp.pojos.LeaderboardPeriod
import com.cyrolix.bikeapp.preferences.UserPreferences
import com.cyrolix.bikeapp.ui.games.MergedClickListener
import com.cyrolix.bikeapp.views.CheckableBigButton
import com.cyrolix.bikeapp.views.CheckableGroup
import com.cyrolix.ucdublin.R

class LeaderboardFilterDialog : DialogFragment() {

    lateinit var binding: ViewFeedBinding

    lateinit var userPreferences: UserPreferences

    lateinit var areaDao: AreaDao

    /**
     * Lazy so the saved period is read on first use, after onViewCreated has assigned
     * userPreferences; touching it earlier hits the unset lateinit and throws. The period buttons
     * write only to this holder.
     */
    val selectedPeriod by lazy {
        MutableLiveData(userPreferences.leaderboardPeriod.value)
    }
    /**
     * Seeded the same way from the saved people scope.
     */
    val selectedPeople by lazy {
        MutableLiveData(userPreferences.leaderboardPeople.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is built, which is why it runs
        // here.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogCustom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_leaderboards_filter, container, false)
        // missingId always names the view being looked up, so a null result makes the exception
        // below report exactly that ID.
        var missingId = R.id.ok_button
        val okButton = ViewBindings.findChildViewById<Button>(view, R.id.ok_button)
        if (okButton != null) {
            missingId = R.id.people_everyone
            val peopleEveryone = ViewBindings.findChildViewById<CheckableBigButton>(view, R.id.people_everyone)
            if (peopleEveryone != null) {
                missingId = R.id.people_friends
                val peopleFriends = ViewBindings.findChildViewById<CheckableBigButton>(view, R.id.people_friends)
                if (peopleFriends != null) {
                    missingId = R.id.people_region
                    val peopleRegion = ViewBindings.findChildViewById<CheckableBigButton>(view, R.id.people_region)
                    if (peopleRegion != null) {
                        missingId = R.id.period_all_time
                        val periodAllTime = ViewBindings.findChildViewById<CheckableBigButton>(view, R.id.period_all_time)
                        if (periodAllTime != null) {
                            missingId = R.id.period_month
                            val periodMonth = ViewBindings.findChildViewById<CheckableBigButton>(view, R.id.period_month)
                            if (periodMonth != null) {
                                missingId = R.id.period_week
                                val periodWeek = ViewBindings.findChildViewById<CheckableBigButton>(view, R.id.period_week)
                                if (periodWeek != null) {
                                    // The root must be a LinearLayout; any other root fails this
                                    // cast instead of reaching the missing-view error.
                                    binding = ViewFeedBinding(
                                        view as LinearLayout,
                                        okButton,
                                        peopleEveryone,
                                        peopleFriends,
                                        peopleRegion,
                                        periodAllTime,
                                        periodMonth,
                                        periodWeek,
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The application must implement BikeAppComponentHost with a DaggerBikeAppComponent, or
        // these casts throw.
        val component = (requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent
        userPreferences = component.provideUserPreferencesProvider.get()
        areaDao = component.areaDao()

        // The binding fields are used under their own names: swipeLayout is the week button,
        // spaceSnackbar the month button and spaceBnv the all-time button.
        val periodWeek = binding.swipeLayout as CheckableBigButton
        val periodMonth = binding.spaceSnackbar as CheckableBigButton
        val periodAllTime = binding.spaceBnv as CheckableBigButton
        // The observer sets selectedIndex to the enum ordinal, so each button's place in this list
        // must match the ordinal of the period its listener sets.
        val periods = CheckableGroup(periodWeek, periodMonth, periodAllTime)
        periodWeek.setOnClickListener { selectedPeriod.value = LeaderboardPeriod.WEEK }
        periodMonth.setOnClickListener { selectedPeriod.value = LeaderboardPeriod.MONTH }
        periodAllTime.setOnClickListener { selectedPeriod.value = LeaderboardPeriod.ALL_TIME }

        val peopleFriends = binding.list as CheckableBigButton
        val peopleRegion = binding.loading as CheckableBigButton
        val peopleEveryone = binding.fragmentProfileToolbar as CheckableBigButton
        // Same rule for people: ordinal 0 of LeaderboardPeople must correspond to peopleFriends.
        val scope = CheckableGroup(peopleFriends, peopleRegion, peopleEveryone)
        peopleFriends.setOnClickListener { selectedPeople.value = LeaderboardPeople.FRIENDS }
        peopleRegion.setOnClickListener { selectedPeople.value = LeaderboardPeople.IN_MY_REGION }
        peopleEveryone.setOnClickListener { selectedPeople.value = LeaderboardPeople.EVERYONE }

        // LiveData delivers its current value on observe, so the saved choice is checked when the
        // view starts. Each click then posts a new value and moves the check.
        selectedPeriod.observe(viewLifecycleOwner) {
            periods.selectedIndex = it.ordinal
        }
        selectedPeople.observe(viewLifecycleOwner) {
            scope.selectedIndex = it.ordinal
        }

        // With no stored area ID, or an ID with no matching area, the region button keeps its
        // layout text.
        lifecycleScope.launchWhenStarted {
            val areaId = userPreferences.getAreaId() ?: return@launchWhenStarted
            val area = areaDao.getAreaById(areaId)
            if (area != null)
                (binding.loading as CheckableBigButton).setText(getString(R.string.my_region_with_name, area.name))
        }

        // OK saves the choices and, for the friends leaderboard without friends, offers to find
        // some. Closing the dialog any other way keeps no choice.
        (binding.coordinator as Button).setOnClickListener(MergedClickListener(this))
    }
}
