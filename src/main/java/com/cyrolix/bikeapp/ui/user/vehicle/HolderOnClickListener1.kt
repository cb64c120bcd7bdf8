/*
 * Routes eleven different click actions through one View.OnClickListener type. Each constructor
 * stores a receiver in first, an argument in second and a tag in classId, and onClick switches on
 * the tag to cast them back. Tags 0 to 9 have their own branches. Tag 10, set by the
 * ItemClickListener constructor, falls to the else branch. Tag 8 starts a two-step area chooser:
 * onBikesVisible fills the area list for one country and gives each row a HolderOnClickListener0
 * that completes the choice.
 */
package com.cyrolix.bikeapp.ui.user.vehicle

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt
import com.cyrolix.bikeapp.api.backend.social.ReactionModel
import com.cyrolix.bikeapp.data.model.Challenge
import com.cyrolix.bikeapp.data.model.CountryWithAreas
import com.cyrolix.bikeapp.data.model.TripLocation
import com.cyrolix.bikeapp.data.model.Vehicle
import com.cyrolix.bikeapp.data.model.feed.FeedItem
import com.cyrolix.bikeapp.ui.common.ItemClickListener
import com.cyrolix.bikeapp.ui.games.GamesFragmentExternalSyntheticLambda3
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.explore.ExploreFragment
import com.cyrolix.bikeapp.ui.main.explore.actions.TripPickerFragment
import com.cyrolix.bikeapp.ui.main.feed.FeedItemPagingDataAdapter
import com.cyrolix.bikeapp.ui.main.guide.OldGuideFragment
import com.cyrolix.bikeapp.ui.map.ReportDetailViewModel
import com.cyrolix.bikeapp.ui.map.view.CommentAdapter
import com.cyrolix.bikeapp.ui.map.view.FeedbackHeadsUpView
import com.cyrolix.bikeapp.ui.ride.NavigationFragment
import com.cyrolix.bikeapp.ui.user.profile.AreaChooserDialog
import com.cyrolix.bikeapp.ui.user.trips.ListSheetDialog
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R

import kotlin.jvm.functions.Function2

class HolderOnClickListener1 : View.OnClickListener {

    // Selects which click action this listener runs; set by the constructor used
    val classId: Int
    /**
     * Receiver of the action; its concrete type is fixed by the constructor that set classId.
     */
    val first: Any
    /**
     * Nullable because the ListSheetDialog constructor accepts a null item and passes it through
     * unchanged.
     */
    val second: Any?

    constructor(welcomeBackIdpPrompt: WelcomeBackIdpPrompt, provider: String) {
        classId = 1
        first = welcomeBackIdpPrompt
        second = provider
    }

    /**
     * Tag 10 has no branch of its own and is handled by the else branch of onClick.
     */
    constructor(itemClickListener: ItemClickListener<Vehicle>, vehicle: Vehicle) {
        classId = 10
        first = itemClickListener
        second = vehicle
    }

    constructor(exploreFragment: ExploreFragment, challenge: Challenge) {
        classId = 2
        first = exploreFragment
        second = challenge
    }

    constructor(tripPickerFragment: TripPickerFragment, location: TripLocation) {
        classId = 3
        first = tripPickerFragment
        second = location
    }

    constructor(holder: FeedItemPagingDataAdapter.UnknownViewHolder, unknown: FeedItem.Unknown) {
        classId = 4
        first = holder
        second = unknown
    }

    constructor(fragment: OldGuideFragment, context: Context) {
        classId = 5
        first = fragment
        second = context
    }

    constructor(viewModel: ReportDetailViewModel, fragment: NavigationFragment) {
        classId = 7
        first = viewModel
        second = fragment
    }

    constructor(holder: CommentAdapter.CommentViewHolder, commenterUid: String) {
        classId = 6
        first = holder
        second = commenterUid
    }

    constructor(areaChooserDialog: AreaChooserDialog, areas: CountryWithAreas) {
        classId = 8
        first = areaChooserDialog
        second = areas
    }

    constructor(listSheetDialog: ListSheetDialog<*>, item: Any?) {
        classId = 9
        first = listSheetDialog
        second = item
    }

    /**
     * Tag 0: the callback receives the vehicle's id and type as two separate arguments.
     */
    constructor(onSelected: Function2<*, *, *>, vehicle: Vehicle) {
        classId = 0
        first = onSelected
        second = vehicle
    }

    /**
     * Branches 2 and 3 have no return but end the when, so they behave the same as the others.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (first as Function2<Any?, Any?, Unit?>).invoke((second as Vehicle).id, (second as Vehicle).type)
                return
            }
            1 -> {
                (first as WelcomeBackIdpPrompt).mProvider.startSignIn((first as WelcomeBackIdpPrompt).auth, (first as WelcomeBackIdpPrompt), (second as String))
                return
            }
            2 -> {
                val exploreFragment = first as ExploreFragment
                val challenge = second as Challenge
                val challengesViewModel = exploreFragment.challengesViewModel
                val id = challenge.id
                // Dismisses the challenge in the view model first, then hides the active-challenge
                // card. binding!! throws if the fragment's view has already been destroyed.
                challengesViewModel.dismissChallenge(id)
                exploreFragment.binding!!.activeChallenge.setVisibility(View.GONE)
            }
            3 -> {
                (first as TripPickerFragment).viewModel.unselectPlace((second as TripLocation))
            }
            4 -> {
                val unknown = second as FeedItem.Unknown
                (first as FeedItemPagingDataAdapter.UnknownViewHolder).listener.onItemClick(view, unknown)
                return
            }
            5 -> {
                (first as OldGuideFragment).openTab((second as Context), HomeFragment.Tab.OldGames)
                return
            }
            6 -> {
                (first as CommentAdapter.CommentViewHolder).profileClickListener.onProfileClick((second as String))
                return
            }
            7 -> {
                val viewModel = first as ReportDetailViewModel
                val fragment = second as NavigationFragment
                // The report id comes from the view model's current input, so it is read at click
                // time, not when the listener was built.
                val reportId = viewModel.reportIdInput.value
                // Marks the report as seen and records a DISLIKE vote for it, then hides the
                // heads-up view and confirms with a snackbar.
                viewModel.ttfPreferences.markSeen(reportId)
                viewModel.reportRepository.addVote(reportId, ReactionModel.Type.DISLIKE)
                (fragment._binding!!.nicknameInputBox as FeedbackHeadsUpView).setVisibility(View.GONE)
                ColoredSnackbar.make(fragment._binding!!.advancedIcon as CoordinatorLayout, R.string.ttf_vote_confirm, 0).show()
                return
            }
            8 -> {
                onBikesVisible(first as AreaChooserDialog, second as CountryWithAreas)
                return
            }
            9 -> {
                val listSheetDialog = first as ListSheetDialog<*>
                @Suppress("UNCHECKED_CAST")
                (listSheetDialog.binder.onClick as Function2<Any?, Any?, Any?>).invoke(listSheetDialog, second)
                return
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (first as ItemClickListener<Vehicle>).onItemClick(view, (second as Vehicle))
                return
            }
        }
    }

    companion object {
        /**
         * Switches the dialog from the country list to the area list for one country. It does
         * nothing if the dialog's binding is already null.
         */
        private fun onBikesVisible(areaChooserDialog: AreaChooserDialog, countryWithAreas: CountryWithAreas) {
            val binding = areaChooserDialog.binding ?: return
            val context = areaChooserDialog.requireActivity()
            binding.countriesScroll.setVisibility(View.GONE)
            binding.areasScroll.setVisibility(View.VISIBLE)
            binding.back.setVisibility(View.VISIBLE)
            // Shows a back button so the user can leave the area list; the click is handled by the
            // lambda built around the dialog.
            binding.back.setOnClickListener(GamesFragmentExternalSyntheticLambda3(areaChooserDialog))
            binding.title.setText(R.string.choose_area)
            // Clears rows from any earlier country so repeated choices do not pile up.
            binding.areasItems.removeAllViews()
            val it = countryWithAreas.areas.iterator()
            while (it.hasNext()) {
                val next = it.next()
                // Inflating with a null parent means the row's root layout_ attributes from XML
                // are not applied.
                val inflate =
                    LayoutInflater.from(context).inflate(R.layout.row_1_icon_right, null) as LinearLayout
                (inflate.findViewById<View?>(R.id.primary_text) as TextView).setText(next.name)
                (inflate.findViewById<View?>(R.id.icon) as ImageView).setImageResource(R.drawable.check_24)
                // Tag 5 listener: tapping the row posts this area's id and dismisses the dialog.
                inflate.setOnClickListener(HolderOnClickListener0(areaChooserDialog, next))
                binding.areasItems.addView(inflate as View)
            }
        }
    }
}
