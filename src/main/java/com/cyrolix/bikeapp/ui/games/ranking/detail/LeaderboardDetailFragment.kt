/*
 * Shows one leaderboard and the signed-in user's own entry. onCreateView looks up each required
 * view and builds the binding. onActivityCreated then gets LeaderboardViewModel from a
 * Dagger-supplied factory, wires the listeners and observes the view model's LiveData: the ranked
 * users go to RankingUserAdapter, the leaderboard goes to setData, loading drives the progress
 * bar, and state drives snackbars and the offline view. NetworkStateReceiver is registered only
 * between onStart and onStop. On ERROR_NO_CONNECTION a NetworkAvailableListener is added, and it
 * calls reload once the network returns. The binding must be assigned in onCreateView before
 * onActivityCreated reads it.
 */
package com.cyrolix.bikeapp.ui.games.ranking.detail

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.core.utils.NetworkStateReceiver
import com.cyrolix.bikeapp.data.model.Leaderboard
import com.cyrolix.bikeapp.databinding.DialogVehicleEditBinding
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.games.ranking.LeaderboardFilterDialog
import com.cyrolix.bikeapp.ui.main.MainActivityExternalSyntheticLambda4
import com.cyrolix.bikeapp.ui.ride.MergedScreenObserver
import com.cyrolix.bikeapp.ui.utils.loadAvatar
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.R
import kotlin.math.min

class LeaderboardDetailFragment : Fragment() {

   /**
    * Assigned in onActivityCreated through ViewModelProvider, so reading it earlier throws
    * UninitializedPropertyAccessException.
    */
   lateinit var viewModel: com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel

   /**
    * Comes from the application's component, so the application must implement
    * BikeAppComponentHost and hold a DaggerBikeAppComponent, or the casts in onActivityCreated
    * throw.
    */
   lateinit var factory: com.cyrolix.bikeapp.di.module.router.ViewModelFactory

   /**
    * leaderboardId feeds reload, and the optional filters seed the period and people labels.
    */
   val args: com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardDetailFragmentArgs by navArgs()

   /** Current network state */
   lateinit var networkStateReceiver: com.cyrolix.bikeapp.core.utils.NetworkStateReceiver

   /**
    * Built by hand in onCreateView from the looked-up views; every later step reads views through
    * it.
    */
   lateinit var binding: DialogVehicleEditBinding

   /**
    * Gets a NetworkAvailableListener for this fragment, which doubles as the adapter's user click
    * listener.
    */
   lateinit var userAdapter: com.cyrolix.bikeapp.ui.games.ranking.detail.RankingUserAdapter

   /**
    * Kept so onDestroyView can detach the scroll listener and drop the reference.
    */
   private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

   override fun onCreateView(
      inflater: LayoutInflater,
      container: android.view.ViewGroup?,
      savedInstanceState: android.os.Bundle?,
   ): android.view.View {
      // Menu clicks reach onOptionsItemSelected both from the options menu and from the toolbar
      // listener set in onActivityCreated.
      setHasOptionsMenu(true)

      val view = inflater.inflate(R.layout.fragment_leaderboard_detail, container, false)

      // Fails like a generated binding when a required view is absent from the layout
      fun missingView(id: Int): Nothing =
         throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

      // Each lookup throws a NullPointerException naming the resource, so a layout that loses one
      // of these ids fails at inflation rather than later.
      val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
         ?: missingView(R.id.appbar)
      val ivAvatar = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_avatar)
         ?: missingView(R.id.iv_avatar)
      val ivHeroRibbon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_heroRibbon)
         ?: missingView(R.id.iv_heroRibbon)
      val ivScrollToTop = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_scrollToTop)
         ?: missingView(R.id.iv_scrollToTop)
      val leaderboardMyContent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.leaderboard_my_content)
         ?: missingView(R.id.leaderboard_my_content)
      // The layout root must be a CoordinatorLayout or this cast throws ClassCastException.
      val coordinator = view as CoordinatorLayout
      val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, R.id.pb_loading)
         ?: missingView(R.id.pb_loading)
      val recyclerUsers = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_users)
         ?: missingView(R.id.recycler_users)
      val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
         ?: missingView(R.id.toolbar)
      val tvNickname = ViewBindings.findChildViewById<TextView>(view, R.id.tv_nickname)
         ?: missingView(R.id.tv_nickname)
      val tvOfflineView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_offlineView)
         ?: missingView(R.id.tv_offlineView)
      val tvPeople = ViewBindings.findChildViewById<TextView>(view, R.id.tv_people)
         ?: missingView(R.id.tv_people)
      val tvPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.tv_period)
         ?: missingView(R.id.tv_period)
      val tvPosition = ViewBindings.findChildViewById<TextView>(view, R.id.tv_position)
         ?: missingView(R.id.tv_position)
      val tvUnit = ViewBindings.findChildViewById<TextView>(view, R.id.tv_unit)
         ?: missingView(R.id.tv_unit)
      val tvUserLevel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_userLevel)
         ?: missingView(R.id.tv_userLevel)
      val tvValue = ViewBindings.findChildViewById<TextView>(view, R.id.tv_value)
         ?: missingView(R.id.tv_value)

      // The arguments are positional, so their order must match the binding's constructor; the
      // root is passed both first and seventh.
      binding = DialogVehicleEditBinding(
         coordinator,
         appbar,
         ivAvatar,
         ivHeroRibbon,
         ivScrollToTop,
         leaderboardMyContent,
         coordinator,
         progressBar,
         recyclerUsers,
         toolbar,
         tvNickname,
         tvOfflineView,
         tvPeople,
         tvPeriod,
         tvPosition,
         tvUnit,
         tvUserLevel,
         tvValue
      )

      return coordinator
   }

   override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
      super.onActivityCreated(savedInstanceState)

      val appApplication = requireActivity().application as BikeAppComponentHost
      val appComponent = (appApplication.component as DaggerBikeAppComponent).viewModelFactory()
      factory = appComponent

      // The provider is scoped to this fragment, so it returns the existing view model if one is
      // already stored, otherwise the factory creates one.
      viewModel = ViewModelProvider(
         this,
         factory
      ).get(com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel::class.java)

      val toolbar = binding.toolbar as Toolbar
      // Clicks on the toolbar menu reuse onOptionsItemSelected, so the filter and home actions
      // behave as they do from the options menu.
      toolbar.inflateMenu(R.menu.menu_filter)

      toolbar.setOnMenuItemClickListener {
         onOptionsItemSelected(it)
      }
      toolbar.setNavigationOnClickListener {
         findNavController().navigateUp()
      }

      networkStateReceiver = NetworkStateReceiver()

      userAdapter =
         com.cyrolix.bikeapp.ui.games.ranking.detail.RankingUserAdapter(
            NetworkAvailableListener(this)
         )

      // The labels are written before the observers at the end of this method attach, and LiveData
      // hands these values to them once they start.
      args.filters?.let {
         viewModel.periodLabel.value = it.period
         viewModel.peopleLabel.value = it.people
      }

      binding.bikeTypeRecyclerView.adapter = userAdapter
      // Jumps to the user's row. Positions are 1-based, so position 25 scrolls to index 24, and a
      // missing position falls back to 1 and scrolls to the top.
      binding.nicknameInput.setOnClickListener { binding.bikeTypeRecyclerView.scrollToPosition((viewModel.userPosition ?: 1) - 1) }

      val scrollListener = object :
         ViewTreeObserver.OnScrollChangedListener {
         // Runs on every scroll in the view tree and reads the visible range from the layout
         // manager; it does nothing if that manager is not a LinearLayoutManager.
         override fun onScrollChanged() {
            val recyclerView = binding.bikeTypeRecyclerView
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            layoutManager?.let {
               val first = it.findFirstVisibleItemPosition()
               val last = it.findLastVisibleItemPosition()
               binding.nicknameInput.visibility =
                  if ((viewModel.userPosition ?: 0) - 1 in first..last) {
                     View.GONE
                  } else {
                     View.VISIBLE
                  }
               // The scroll-to-top view appears once the first visible row is past index 10, that
               // is from index 11 on.
               binding.engineInput.visibility = if (first > 10) {
                  View.VISIBLE
               } else {
                  View.GONE
               }
            }
         }
      }
      scrollChangedListener = scrollListener
      binding.bikeTypeRecyclerView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
      binding.engineInput.setOnClickListener {
         binding.bikeTypeRecyclerView.scrollToPosition(0)
      }
      val clickListener = View.OnClickListener {
         LeaderboardFilterDialog().show(parentFragmentManager, null)
      }
      binding.nicknameLayout.setOnClickListener(clickListener)
      binding.torqueLayout.setOnClickListener(clickListener)

      viewModel.rankedUserList.observe(
         viewLifecycleOwner,
         Observer { userAdapter.submitList(it) }
      )
      viewModel.leaderboard.observe(viewLifecycleOwner, Observer { setData(it.data) })
      viewModel.loading.observe(
         viewLifecycleOwner,
         Observer {
            // The progress bar is looked up by id inside torqueInput on each emission.
            val progressBar = binding.torqueInput.findViewById<ContentLoadingProgressBar>(R.id.pb_loading)
            if (it) {
               progressBar.show()
            } else {
               progressBar.hide()
            }
         }
      )
      viewModel.state.observe(
         viewLifecycleOwner,
         Observer {
            when (it) {
               com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel.State.ERROR_NO_CONNECTION -> {
                  // The added listener reloads the leaderboard when the receiver reports the
                  // network is back; onStop clears it. The snackbar shows only while the offline
                  // view is visible.
                  networkStateReceiver.addOnAvailableAction(NetworkAvailableListener(this))
                  if (binding.engineLayout.visibility == View.VISIBLE) {
                     setSnackbar(R.string.trip_number_hint)
                  }
               }
               com.cyrolix.bikeapp.ui.games.ranking.detail.LeaderboardViewModel.State.ERROR_GENERAL -> {
                  setSnackbar(R.string.cannot_load_data)
               }
               else -> {
                  // Any state other than the two errors hides the offline view.
                  binding.engineLayout.visibility = View.GONE
               }
            }
         }
      )
      viewModel.periodLabel.observe(
         viewLifecycleOwner, MergedScreenObserver(this)
      )
      viewModel.peopleLabel.observe(
         viewLifecycleOwner, MainActivityExternalSyntheticLambda4(this)
      )
   }

   /**
    * Returns true for the filter and home ids; any other id is passed to the superclass.
    */
   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      return when (item.itemId) {
         R.id.action_filter -> {
            LeaderboardFilterDialog().show(parentFragmentManager, null)
            true
         }
         android.R.id.home -> {
            findNavController().navigateUp()
            true
         }
         else -> super.onOptionsItemSelected(item)
      }
   }

   override fun onResume() {
      super.onResume()

      AnswersUtils.logScreenView(requireActivity(), "Leaderboard")
   }

   override fun onStart() {
      super.onStart()

      // Registered only while started, matching the unregister in onStop; it is skipped when the
      // fragment has no activity.
      activity?.registerReceiver(
         networkStateReceiver,
         com.cyrolix.bikeapp.core.utils.NetworkStateReceiver.INTENT_FILTER
      )
   }

   override fun onStop() {
      super.onStop()
      // Listeners are cleared before unregistering, so after a restart no reload happens until
      // another ERROR_NO_CONNECTION state adds a listener again.
      networkStateReceiver.clearListeners()
      activity?.unregisterReceiver(networkStateReceiver)
   }

   override fun onDestroyView() {
      // The list is already detached here, so its own observer is a new one; the listener sits on
      // the window's observer.
      scrollChangedListener?.let {
         requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(it)
      }
      scrollChangedListener = null
      super.onDestroyView()
   }

   /**
    * Fills the header from the user's own entry, updates the adapter, then switches between the
    * list and the offline view by current connectivity; that check runs even when the leaderboard
    * is null.
    */
   fun setData(leaderboard: Leaderboard?) {
      if (leaderboard != null) {
         (binding.toolbar as Toolbar).title = leaderboard.name
         // Stored on the view model so the click and scroll listeners can find the user's row.
         viewModel.userPosition = leaderboard.user?.position

         leaderboard.user?.let { user ->
            (binding.brandLayout as TextView).text = user.nickname ?: ""
            binding.delete.text = user.formattedPosition
            (binding.space as TextView).text = user.formattedValue
            binding.save.text = leaderboard.unit
            binding.brandInput.visibility =
               if (user.hero) {
                  View.VISIBLE
               } else {
                  View.GONE
               }
            (binding.batteryInput as ImageView).loadAvatar(user.uid)
            // The level is capped at 99 for display, so a level of 150 shows "99".
            binding.electricSwitch.text = min(user.level, 99).toString()
         }

         // The first leaderboard refreshes the whole list; later ones refresh only the user's row.
         val firstLoad = userAdapter.leaderboard == null
         userAdapter.leaderboard = leaderboard

         if (firstLoad) {
            userAdapter.notifyDataSetChanged()
         } else {
            leaderboard.user?.let {
               // Converts the 1-based position to an index, so position 1 becomes index 0. Rows
               // beyond the adapter's size are skipped, for example position 120 with 100 items.
               val position = it.position - 1
               if (position < userAdapter.itemCount) {
                  userAdapter.notifyItemChanged(position)
               }
            }
         }
      }

      val connectivityManager =
         requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      // From API level M, the device counts as connected if the active network has the validated
      // or internet capability, and a null network or capabilities counts as not connected. Older
      // versions use activeNetworkInfo.isConnected.
      val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         val network = connectivityManager.activeNetwork
         if (network != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
               ?: false ||
               capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
               ?: false
         } else {
            false
         }
      } else {
         val networkInfo = connectivityManager.activeNetworkInfo
         networkInfo?.isConnected ?: false
      }
      // The list and the offline view always take opposite visibility.
      binding.bikeTypeRecyclerView.visibility = if (isConnected) {
         View.VISIBLE
      } else {
         View.GONE
      }
      binding.engineLayout.visibility = if (!isConnected) {
         View.VISIBLE
      } else {
         View.GONE
      }
   }

   /**
    * Reloads this fragment's leaderboard id; skipCache defaults to false and is passed to the view
    * model unchanged.
    */
   fun reload(skipCache: Boolean = false) {
      viewModel.reloadLeaderboard(args.leaderboardId, skipCache)
   }

   fun setSnackbar(idInt: Int) {
      // Anchored on torqueInput and shown for Snackbar.LENGTH_LONG.
      ColoredSnackbar.make(binding.torqueInput, idInt, Snackbar.LENGTH_LONG).show()
   }

   companion object
}
