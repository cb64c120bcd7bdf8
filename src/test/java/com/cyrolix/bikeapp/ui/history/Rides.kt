package com.cyrolix.bikeapp.ui.history

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.MenuItem
import android.widget.PopupMenu
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.core.data.enums.ModeOfTransport
import com.cyrolix.bikeapp.core.data.enums.TrackLabel
import com.cyrolix.bikeapp.data.local.TrackPostTrip
import com.cyrolix.bikeapp.data.model.track.TrackGeoJson
import com.cyrolix.bikeapp.data.model.track.TrackLocation
import com.cyrolix.bikeapp.location.tools.MapboxServicesTools
import com.cyrolix.bikeapp.location.NavigationService
import com.cyrolix.bikeapp.location.similarity.FingerprintSampler
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.HomeFragment
import com.cyrolix.bikeapp.ui.main.MainActivity
import com.cyrolix.ucdublin.R
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Records a ride into the track database as the ride screen saves it: a header, its fixes, the post-trip summary, its fingerprint and line. */
internal fun AppTest.recordRide(start: Long, fixes: Int, mode: ModeOfTransport = ModeOfTransport.CITY_BIKE, lat: Double = 53.30): Long = runBlocking {
    val dao = component.trackDao()
    val id = dao.createHeader(userMode = mode)
    dao.insert((0 until fixes).map { TrackLocation(id, start + it * 60_000L, lat + it * 0.001, -6.22, 2, 0, null, 5f, 0f, 4f) })
    val end = start + (fixes - 1) * 60_000L
    dao.updatePostTrip(TrackPostTrip(id, end - start, fixes * 111.0, start, end, id.toInt(), TrackLabel.BIKE, 6f, mode))
    val record = dao.loadRecordSuspend(id)!!.record
    FingerprintSampler.sample(record)?.let { dao.insert(it) }
    dao.insert(TrackGeoJson(id, MapboxServicesTools.simplifiedGeojson(record.drawableLocations)))
    id
}

/** Records a ride and, online, syncs it: the server holds it and the ride knows its id there. */
internal fun AppTest.syncedRide(): Long {
    online()
    val id = recordRide(1_700_000_000_000, 4)
    component.cycleNowWork().enqueueTrackSync(0)
    idleUntil { runBlocking { component.trackDao().queryRemoteIds(id) }?.remoteAuthTrackId != null }
    return id
}

/** Opens a ride's detail screen and waits until the ride is shown. */
internal fun AppTest.openRide(id: Long): RideDetailFragment {
    val activity = Robolectric.buildActivity(RideDetailActivity::class.java,
        RideDetailActivity.buildRideDetailIntent(app, id)).setup().get()
    val host = activity.supportFragmentManager.findFragmentById(R.id.ride_nav_host_fragment)!!
    val fragment = host.childFragmentManager.primaryNavigationFragment as RideDetailFragment
    idleUntil { fragment.rideOverviewAdapter.record != null }
    return fragment
}

/** Taps the ride's "more" button and then [item] in its menu. */
internal fun AppTest.chooseFromMenu(fragment: RideDetailFragment, item: Int) {
    fragment.requireView().findViewById<android.view.View>(R.id.button_more).performClick()
    val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
    val choice: MenuItem = menu.menu.findItem(item)
    shadowOf(menu).onMenuItemClickListener.onMenuItemClick(choice)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Opens the home screen on the ride history tab. */
internal fun AppTest.openRidesTab(): MainActivity {
    // Android starts the app's own navigation service when the home screen binds to it.
    val service = Intent(app, NavigationService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(service.component,
        Robolectric.buildService(NavigationService::class.java, service).create().get().onBind(service))
    return Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_PAGE, HomeFragment.Tab.Rides)).setup().get()
}

/** Drags a finger down over [view] from its top, as a user pulls a list to refresh it. */
internal fun pullDown(view: View) = drag(view, 10f, 610f)

/** Drags a finger over the middle of [view] from [fromY] to [toY], in twenty moves. */
internal fun drag(view: View, fromY: Float, toY: Float) {
    val down = SystemClock.uptimeMillis()
    val x = view.width / 2f
    fun touch(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        .also { view.dispatchTouchEvent(it); it.recycle() }
    touch(MotionEvent.ACTION_DOWN, fromY)
    for (step in 1..20) touch(MotionEvent.ACTION_MOVE, fromY + step * (toY - fromY) / 20)
    touch(MotionEvent.ACTION_UP, toY)
}
