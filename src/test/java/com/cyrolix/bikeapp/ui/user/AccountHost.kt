package com.cyrolix.bikeapp.ui.user

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.Picasso
import org.robolectric.Shadows.shadowOf

/** Forgets what the last BikeApp set up once per process (WorkManager, Picasso, the signed-in user), so the next one sets up its own. */
internal fun forgetApp() {
    FirebaseAuth.getInstance().signOut()
    WorkManagerImpl.setDelegate(null)
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
}

/** Runs the main looper while background work finishes, up to [millis]. */
internal fun idleFor(millis: Long = 500, done: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}
