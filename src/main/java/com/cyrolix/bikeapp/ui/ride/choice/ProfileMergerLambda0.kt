/*
 * Routes several unrelated callbacks through one class. Each constructor stores one captured
 * object with a class id, and each interface method casts `capture` back to the type it needs, so
 * a method works only on an instance built with the matching constructor. The send action of the
 * contact form gathers form text, account, device and memory details into a `ContactUsModel`,
 * turns it into JSON and queues a `ContactUsWorker` that waits for the connectivity constraints.
 * The other callbacks open a layers dialog, show all places, refresh profile data, or chain
 * Firebase sign-in tasks.
 */
package com.cyrolix.bikeapp.ui.ride.choice

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.gson.Gson
import com.cyrolix.bikeapp.api.backend.ContactUsModel
import com.cyrolix.bikeapp.core.utils.KeyboardUtils
import com.cyrolix.bikeapp.cyclenow.CycleNowWork
import com.cyrolix.bikeapp.cyclenow.communication.ContactUsWorker
import com.cyrolix.bikeapp.ui.map.switcher.LayerGroupChooserAdapter
import com.cyrolix.bikeapp.ui.map.switcher.LayerSwitchDialogFragment
import com.cyrolix.bikeapp.ui.map.switcher.LayersChooserDialog
import com.cyrolix.bikeapp.ui.map.switcher.MapLayerGroup
import androidx.core.os.bundleOf
import com.cyrolix.bikeapp.ui.places.AllPlacesFragment
import com.cyrolix.bikeapp.ui.places.PlaceChooserAdapter
import com.cyrolix.bikeapp.ui.places.PlaceChooserFragment
import com.cyrolix.bikeapp.ui.user.ProfileActivity
import com.cyrolix.bikeapp.ui.user.ProfileActivityExternalSyntheticLambda18
import com.cyrolix.bikeapp.ui.user.feedback.ContactUsFragment
import com.cyrolix.bikeapp.ui.user.trips.LinkResultContinuation
import com.cyrolix.bikeapp.ui.utils.DateTimeUtils
import com.cyrolix.ucdublin.R
import java.util.Date
import timber.log.Timber

/**
 * Shared callback holder; [classId] selects which captured callback this instance stands for.
 */
class ProfileMergerLambda0 private constructor(
    @JvmField val classId: Int,
    @JvmField val capture: Any?
) : Continuation<Any?, Any?>,
    LayerGroupChooserAdapter.LayerGroupListener,
    PlaceChooserAdapter.OnMoreListener,
    PlanFeedbackOnSend,
    SwipeRefreshLayout.OnRefreshListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * In `then`, only id 0 returns the stored `AuthResult`; every other id takes the
     * credential-linking branch.
     */
    constructor(handler: LinkingSocialProviderResponseHandler) : this(1, handler)

    constructor(authResult: AuthResult) : this(0, authResult)

    constructor(work: CycleNowWork) : this(5, work)

    constructor(fragment: LayerSwitchDialogFragment) : this(3, fragment)

    constructor(fragment: PlaceChooserFragment) : this(4, fragment)

    constructor(activity: ProfileActivity) : this(6, activity)

    constructor(fragment: ContactUsFragment) : this(7, fragment)

    /**
     * The cast succeeds only on an instance built from a `CycleNowWork`.
     */
    override val cycleNowWork: CycleNowWork
        get() = capture as CycleNowWork

    /**
     * Any item other than send returns false so the toolbar can handle it. Send returns true even
     * when the message is null, and in that case nothing is queued and the dialog stays open.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = capture as ContactUsFragment
        if (item.itemId != R.id.action_send) {
            return false
        }
        // The `!!` throws if the fragment's view binding has already been cleared.
        val binding = fragment._binding!!
        val contact = binding.email.text?.toString()
        val binding1 = fragment._binding!!
        val message = binding1.messageInput.text?.toString()
        // Only a null message is skipped; an empty string is still sent.
        if (message != null) {
            val userPreferences = fragment.userPreferences
            val authProvider = fragment.authProvider
            val uid = authProvider.uid
            val manager = fragment.requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val sourceScreen = fragment.args.sourceScreen
            val nickname = userPreferences.getNickname()
            userPreferences.getHeroFunctionsLevel()
            val androidVersion = Build.VERSION.RELEASE
            // This gives a string shaped like "maker product (device // model)".
            val device = String.format(
                "%s %s (%s // %s)",
                Build.MANUFACTURER,
                Build.PRODUCT,
                Build.DEVICE,
                Build.MODEL
            )
            val currentTimeMillis = System.currentTimeMillis()
            val timestamp = DateTimeUtils.toISO(Date(currentTimeMillis))
            val info = ActivityManager.MemoryInfo()
            manager.getMemoryInfo(info)
            // Total device memory in MiB
            val totalMemoryMb = (info.totalMem / 1048576L).toInt()
            val model = ContactUsModel(
                uid, nickname, contact, "ucdublin", true, "Android", androidVersion, "9.10.0",
                558, device, totalMemoryMb, message, timestamp, sourceScreen
            )
            Timber.d("contact us data %s", model)
            val cycleNowWork = fragment.cycleNowWork
            // The model reaches the worker only as this JSON string under the key "message-json".
            val data = Data.Builder()
                .putString("message-json", Gson().toJson(model))
                .build()
            // The tag lets this work be looked up later, and `requireConnected` holds the work
            // until its constraints are met.
            val request = OneTimeWorkRequest.Builder(ContactUsWorker::class.java)
                .addTag("contact-us-worker")
                .setConstraints(cycleNowWork.requireConnected)
                .setInputData(data)
                .build()
            cycleNowWork.workManager.enqueue(request)
            cycleNowWork.workManager.getWorkInfoByIdLiveData(request.id)
            // The toast appears as soon as the work is queued, before it runs, so "success" here
            // means queued, not delivered.
            Toast.makeText(fragment.requireContext(), R.string.feedback_success, Toast.LENGTH_LONG).show()
            KeyboardUtils.hideKeyboard(fragment)
            fragment.dismiss()
        }
        return true
    }

    /**
     * The chosen group goes to the new dialog in its arguments bundle under the key "group".
     */
    override fun onGroupClick(group: MapLayerGroup) {
        val fragment = capture as LayerSwitchDialogFragment
        // The layers of one group are picked in their own dialog, next to the layer switcher.
        LayersChooserDialog().apply { arguments = bundleOf("group" to group) }
            .show(fragment.parentFragmentManager, null)
    }

    /**
     * Adding the transaction to the back stack lets Back return to the chooser.
     */
    override fun onMoreClick() {
        val fragment = capture as PlaceChooserFragment
        fragment.parentFragmentManager.beginTransaction()
            .replace(R.id.container, AllPlacesFragment.newInstance(false), null)
            .addToBackStack(null)
            .commit()
    }

    /**
     * With no signed-in uid, the spinner is stopped at once. Otherwise the observer, which is
     * given the activity and the uid, handles the downloaded data.
     */
    override fun onRefresh() {
        val activity = capture as ProfileActivity
        val uid = activity.authProvider.uid
        if (uid == null) {
            activity.binding.swipeRefresh.isRefreshing = false
        } else {
            activity.userInfoRepository.downloadUserInfo()
                .observe(activity, ProfileActivityExternalSyntheticLambda18(activity, uid))
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (classId) {
            0 -> Tasks.forResult(capture as AuthResult)
            else -> {
                val handler = capture as LinkingSocialProviderResponseHandler
                val result = task.result as AuthResult
                // With no pending credential, the sign-in result passes through unchanged.
                // Otherwise the user is linked to that credential, and `LinkResultContinuation`
                // maps the link outcome using the original result.
                if (handler.mRequestedSignInCredential == null) {
                    Tasks.forResult(result)
                } else {
                    result.user!!.linkWithCredential(handler.mRequestedSignInCredential)
                        .continueWith(LinkResultContinuation(result))
                }
            }
        }
    }
}
