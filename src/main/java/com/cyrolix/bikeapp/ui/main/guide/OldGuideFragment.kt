/*
 * Shows a guide tab of cycling tips grouped by category, built from a layout whose children are
 * collected into a SlideProfileBinding. An observed live-data source of tips calls showTips, which
 * rebuilds every category list on each emission. Tapping a tip opens TipDetailActivity with the
 * tip as an extra, unless the user is logged out and the tip counts as locked; then a dialog
 * offers the login flow, and a hand-built Continuation handles the result. Injection happens in
 * onAttach, before onCreate uses loginFlow, and binding is non-null only between onCreateView and
 * onDestroyView.
 */
package com.cyrolix.bikeapp.ui.main.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.snackbar.Snackbar
import com.cyrolix.bikeapp.BikeAppComponentHost
import com.cyrolix.bikeapp.DaggerBikeAppComponent
import com.cyrolix.bikeapp.api.backend.CyclingTip
import com.cyrolix.bikeapp.core.utils.Continuation
import com.cyrolix.bikeapp.cyclenow.AuthProvider
import com.cyrolix.bikeapp.databinding.AppbarBinding
import com.cyrolix.bikeapp.databinding.SlideProfileBinding
import com.cyrolix.bikeapp.ops.analytics.AnalyticsScreen
import com.cyrolix.bikeapp.ops.analytics.AnswersUtils
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.bikeapp.ui.user.LoginFlow
import com.cyrolix.bikeapp.ui.user.LoginFlow.LoginResult
import com.cyrolix.bikeapp.ui.user.TipDetailActivity
import com.cyrolix.bikeapp.ui.user.profile.ProfileSetupActivity
import com.cyrolix.bikeapp.views.ColoredSnackbar
import com.cyrolix.ucdublin.BuildConfig
import com.cyrolix.ucdublin.R
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import timber.log.Timber

class OldGuideFragment : Fragment(), AnalyticsScreen {

    @Inject
    lateinit var authProvider: AuthProvider

    @Inject
    lateinit var loginFlow: LoginFlow

    @Inject
    lateinit var cyclingTipsLiveData: CyclingTipsLiveData
    /**
     * Set in onCreateView and cleared in onDestroyView, so showTips and the login callbacks reach
     * views only through binding?.let and do nothing once the view is gone.
     */
    var binding: SlideProfileBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity().application as BikeAppComponentHost).component as DaggerBikeAppComponent).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // screenId is passed here and also exposed through AnalyticsScreen.
        loginFlow.registerActivity(this, screenId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_old_guide, container, false)

        // Every child view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val additionalTips = requireChild<LinearLayout>(R.id.additional_tips)
        val appbar = AppbarBinding.bind(requireChild<View>(R.id.appbar))
        val bagsHandlebars = requireChild<Button>(R.id.bags_handlebars)
        val beVisible = requireChild<Button>(R.id.be_visible)
        val bikeCheck = requireChild<Button>(R.id.bike_check)
        val bikeStands = requireChild<Button>(R.id.bike_stands)
        val blindSpot = requireChild<Button>(R.id.blind_spot)
        val feedLink = requireChild<LinearLayout>(R.id.feed_link)
        val friendsLink = requireChild<LinearLayout>(R.id.friends_link)
        val gamesLink = requireChild<LinearLayout>(R.id.games_link)
        val guideContents = requireChild<LinearLayout>(R.id.guide_contents)
        val helmet = requireChild<Button>(R.id.helmet)
        val keepDistance = requireChild<Button>(R.id.keep_distance)
        val legalFittings = requireChild<Button>(R.id.legal_fittings)
        val lockingBike = requireChild<Button>(R.id.locking_bike)
        // The layout's root must be a CoordinatorLayout or this cast throws; root is passed twice
        // to the binding constructor below.
        val root = view as CoordinatorLayout
        val mapLink = requireChild<LinearLayout>(R.id.map_link)
        val respectRules = requireChild<Button>(R.id.respect_rules)
        val smartphoneMount = requireChild<Button>(R.id.smartphone_mount)
        val tipsListAdvanced = requireChild<LinearLayout>(R.id.tips_list_advanced)
        val tipsListBeginner = requireChild<LinearLayout>(R.id.tips_list_beginner)
        val tipsListExpert = requireChild<LinearLayout>(R.id.tips_list_expert)
        val tipsUcappHowSafe = requireChild<LinearLayout>(R.id.tips_ucapp_how_safe)
        val tipsUcappWhichBike = requireChild<LinearLayout>(R.id.tips_ucapp_which_bike)
        val tipsUcprahaHowSafe1 = requireChild<LinearLayout>(R.id.tips_ucpraha_how_safe_1)
        val tipsUcprahaHowSafe2 = requireChild<LinearLayout>(R.id.tips_ucpraha_how_safe_2)
        val tipsUcprahaWhichBike = requireChild<LinearLayout>(R.id.tips_ucpraha_which_bike)
        val tipsUcprahaWhichRoute = requireChild<LinearLayout>(R.id.tips_ucpraha_which_route)
        val ttfLink = requireChild<LinearLayout>(R.id.ttf_link)
        val wetCobblestones = requireChild<Button>(R.id.wet_cobblestones)

        // Arguments are positional, so reordering them would wire views to other properties
        // wherever the types happen to match.
        binding = SlideProfileBinding(
            root,
            additionalTips,
            appbar,
            bagsHandlebars,
            beVisible,
            bikeCheck,
            bikeStands,
            blindSpot,
            feedLink,
            friendsLink,
            gamesLink,
            guideContents,
            helmet,
            keepDistance,
            legalFittings,
            lockingBike,
            root,
            mapLink,
            respectRules,
            smartphoneMount,
            tipsListAdvanced,
            tipsListBeginner,
            tipsListExpert,
            tipsUcappHowSafe,
            tipsUcappWhichBike,
            tipsUcprahaHowSafe1,
            tipsUcprahaHowSafe2,
            tipsUcprahaWhichBike,
            tipsUcprahaWhichRoute,
            ttfLink,
            wetCobblestones,
        )

        // Throws if the fragment has no activity; injects again into the same fields.
        val activity = activity ?: throw IllegalStateException("Fragment is not attached")
        ((activity.application as BikeAppComponentHost).component as DaggerBikeAppComponent).inject(this)

        // Sets the colour on the activity's window, so it applies to the whole activity, not just
        // this fragment.
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.primaryDark)

        // Both casts throw if the bound objects have other types.
        val toolbar = (binding!!.advancedIcon as AppbarBinding).fragmentToolbar as Toolbar
        toolbar.setTitle(R.string.guide_tab)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed. associateBy
        // keys tips by id and keeps the last tip when ids repeat. Long.MAX_VALUE makes the ttl >
        // now test in showTips always true.
        cyclingTipsLiveData.observe(viewLifecycleOwner) {
            // The bundled tips carry no ttl, so a locked tip stays locked until login.
            it?.let { tips -> showTips(tips.associateBy { tip -> tip.id }, Long.MAX_VALUE) }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override val screenId = "Guide"

    override fun onResume() {
        super.onResume()

        // Logged on every resume, including returns from TipDetailActivity, under a name that
        // differs from screenId.
        AnswersUtils.logScreenView(requireActivity(), "TabGuide")
    }

    /**
     * Clears all nine tip containers first, so repeated emissions replace rows instead of adding
     * to them. If tipsMap is null or the flavor is "generic", the containers stay empty and only
     * the map link gets a listener.
     */
    private fun showTips(tipsMap: Map<String, CyclingTip>?, ttl: Long) {
        binding?.let { binding ->
            binding.tipsUcappHowSafe.removeAllViews()
            binding.tipsUcappWhichBike.removeAllViews()
            binding.tipsListBeginner.removeAllViews()
            binding.tipsListAdvanced.removeAllViews()
            binding.tipsListExpert.removeAllViews()
            binding.tipsUcprahaHowSafe1.removeAllViews()
            binding.tipsUcprahaHowSafe2.removeAllViews()
            binding.tipsUcprahaWhichBike.removeAllViews()
            binding.tipsUcprahaWhichRoute.removeAllViews()

            // Read once per render for the lock icon and lock flag; the click listener reads
            // isLoggedIn again at click time.
            val registeredFlag = authProvider.isLoggedIn
            // Throws if the fragment is detached; showTips runs from an observer tied to the view
            // lifecycle.
            val context = context!!

            if (tipsMap != null && BuildConfig.FLAVOR != "generic") {
                val now = System.currentTimeMillis()

                for ((tipId, tip) in tipsMap) {
                    val view = View.inflate(context, R.layout.row_cycling_tip_item, null)
                    val tipTitle = view.findViewById<TextView>(R.id.tip_title)

                    // displayLanguage is the language's display name, so the map keys must be
                    // names like "English". If neither key is present, the title is set to null.
                    tipTitle.text = tip.titleTranslations[Locale.getDefault().displayLanguage]
                        ?: tip.titleTranslations["English"]

                    // Trace with ttl = Long.MAX_VALUE: when logged in this is false, so the tip
                    // opens directly. When logged out, the block below overwrites it with
                    // pointUnlock > 1, so pointUnlock 1 gives false and pointUnlock 2 gives true.
                    var isTipLocked = tip.pointUnlock > 0 && ttl > now && !registeredFlag

                    if (!registeredFlag) {
                        // Every tip row gets the lock icon while logged out, whatever its
                        // pointUnlock.
                        tipTitle.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_lock,
                            0
                        )
                        isTipLocked = tip.pointUnlock > 1
                    }
                    // If the user has logged in since this render, the tip opens without the
                    // dialog even though the row still shows a lock.
                    view.setOnClickListener {
                        if (authProvider.isLoggedIn) {
                            openTip(context, tipsMap, tipId)
                        } else {
                            // show dialog
                            if (isTipLocked) {
                                AlertDialog.Builder(context, R.style.UcDublinTheme_PopUp)
                                    .setIcon(R.drawable.ic_lock)
                                    .setTitle("Register and Win!")
                                    .setMessage("If you login to RideApp, answer a few questions and add a photo to our library, you will unlock this tip automatically.")
                                    .setPositiveButton("Login") { di, _ ->
                                        di.dismiss()
                                        // Starts the suspend login flow with
                                        // EmptyCoroutineContext, which has no Job tied to this
                                        // fragment. The callbacks therefore check context and
                                        // binding for null before touching the UI.
                                        suspend { loginFlow.openLoginFlow(context, false, false, false) }.startCoroutine(
                                            object : Continuation<LoginResult>() {
                                                override val context: CoroutineContext
                                                    get() = EmptyCoroutineContext

                                                // Called with the login outcome; each branch below
                                                // maps one LoginResult case to its UI response.
                                                override fun resume(value: LoginResult) {
                                                    when (value) {
                                                        is LoginResult.Success -> {
                                                            // After a successful login, opens profile setup, but
                                                            // only if the fragment still has a context.
                                                            this@OldGuideFragment.context?.let {
                                                                startActivity(
                                                                    ProfileSetupActivity.buildIntent(
                                                                        it
                                                                    )
                                                                )
                                                            }
                                                        }
                                                        // Exit needs no feedback, so nothing happens.
                                                        LoginResult.Exit -> Unit
                                                        is LoginResult.Cancel -> {
                                                            // The snackbar is anchored on binding.description,
                                                            // cast to CoordinatorLayout; it is skipped if the
                                                            // view has been destroyed.
                                                            this@OldGuideFragment.binding?.let { b -> ColoredSnackbar.make(
                                                                b.description as CoordinatorLayout,
                                                                R.string.login_cancel,
                                                                Snackbar.LENGTH_LONG
                                                            ).show() }
                                                        }
                                                        is LoginResult.Error -> {
                                                            this@OldGuideFragment.binding?.let { b -> ColoredSnackbar.make(
                                                                b.description as CoordinatorLayout,
                                                                R.string.error_general,
                                                                Snackbar.LENGTH_LONG
                                                            ).show() }
                                                        }
                                                        is LoginResult.Offline -> {
                                                            this@OldGuideFragment.binding?.let { b -> ColoredSnackbar.make(
                                                                b.description as CoordinatorLayout,
                                                                R.string.login_no_connection,
                                                                Snackbar.LENGTH_LONG
                                                            ).show() }
                                                        }
                                                    }
                                                }

                                                override fun resumeWithException(exception: Throwable) {
                                                    // A failed login flow is only logged at debug level;
                                                    // the user sees no message.
                                                    Timber.d("coroutine resumed with exception: %s", exception.localizedMessage)
                                                }
                                            })
                                    }
                                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .show()
                            } else {
                                openTip(context, tipsMap, tipId)
                            }
                        }
                    }

                    // Kotlin's uppercase() is locale-independent, so "Beginner cycling tips"
                    // matches "BEGINNER CYCLING TIPS" on every device.
                    when (tip.category.uppercase()) {
                        "HOW SAFE IS IT TO CYCLE IN *COUNTRY*?" -> {
                            // Only the ucdublin and ucpraha flavors place rows from this category;
                            // in any other flavor the row is built and then dropped.
                            if (BuildConfig.FLAVOR == "ucdublin") {
                                binding.tipsUcappHowSafe.addView(view)
                            } else if (BuildConfig.FLAVOR == "ucpraha") {
                                // The id "ucpraha_how_safe_1" goes to the first container; every
                                // other id in this category goes to the second.
                                if (tipId == "ucpraha_how_safe_1") {
                                    binding.tipsUcprahaHowSafe1.addView(view)
                                } else {
                                    binding.tipsUcprahaHowSafe2.addView(view)
                                }
                            }
                        }
                        "WHICH BIKE SHOULD I USE?" -> {
                            if (BuildConfig.FLAVOR == "ucdublin") {
                                binding.tipsUcappWhichBike.addView(view)
                            } else {
                                binding.tipsUcprahaWhichBike.addView(view)
                            }
                        }
                        "WHICH ROUTE IS BEST FOR ME?" -> {
                            binding.tipsUcprahaWhichRoute.addView(view)
                        }
                        "BEGINNER CYCLING TIPS" -> {
                            binding.tipsListBeginner.addView(view)
                        }
                        "ADVANCED TIPS" -> {
                            binding.tipsListAdvanced.addView(view)
                        }
                        "EXPERT TIPS" -> {
                            binding.tipsListExpert.addView(view)
                        }
                        else -> {
                            // Unknown categories are silently skipped in release builds; debug
                            // builds show a toast.
                            if (BuildConfig.DEBUG) {
                                Toast.makeText(
                                    context,
                                    "Unknown Tip Category: ${tip.category.uppercase()}",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }

                // These listeners are set only on the branch where tips were rendered. If the map
                // has no "smartphone-mount" entry, openTip sends a null tip.
                binding.smartphoneMount.run {
                    setOnClickListener {
                        openTip(context, tipsMap, "smartphone-mount")
                    }
                }

                binding.keepDistance.run {
                    setOnClickListener {
                        openTip(context, tipsMap, "keep-distance")
                    }
                }
            }

            // Wired on every render, whatever the flavor and even when tipsMap is null.
            binding.mapLink.setOnClickListener {
                openTab(context, HomeFragment.Tab.Map)
            }
        }
    }

    fun openTab(context: Context, page: HomeFragment.Tab) {
        // Starts MainActivity from the given context, using its own intent builder for the chosen
        // tab.
        context.startActivity(MainActivity.buildOpenTabIntent(context, page))
    }

    fun openTip(
        context: Context,
        tipsMap: Map<String, CyclingTip>,
        tipId: String,
    ) {
        // Yields null when tipId is missing from the map; the null is passed on as the extra.
        val tip = tipsMap[tipId]
        context.startActivity(
            Intent(context, TipDetailActivity::class.java).apply {
                // TipDetailActivity has to read this same key to get the tip.
                putExtra("com.cyrolix.bikeapp.ui.user.TipDetailActivity.TIP", tip)
            }
        )
    }
}
