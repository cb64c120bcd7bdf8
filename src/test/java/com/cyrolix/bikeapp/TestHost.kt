package com.cyrolix.bikeapp

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import backend.BackendServer
import com.cyrolix.bikeapp.location.NavigationService
import com.squareup.picasso.Picasso
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import sun.misc.Unsafe

/**
 * What a device does around the app that Robolectric leaves out: it creates the manifest's
 * providers (Firebase's and Facebook's start-up, the file provider) before the app's screens run.
 * [start] also starts the backend stand-in on loopback and points the app at it. A binding without
 * BIND_AUTO_CREATE to the ride's service, which isn't running, doesn't connect, nor disconnects when
 * the screen unbinds. On a device Retrofit finds Android (its VM is "Dalvik") and hands a call's
 * callback to the main thread; [start] gives it that platform, which the JVM's VM name hides, and
 * [stop] gives back the JVM's. [stop] stops the backend and forgets what one process keeps once
 * (WorkManager, Picasso's singleton, the file provider's folders, the
 * auth stand-in's listeners), as a new
 * process would for the next test's BikeApp.
 */
object TestHost {
    fun start(): BackendServer {
        val server = BackendServer.start()
        System.setProperty("bikeapp.backend", server.url)
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        shadowOf(app).declareComponentUnbindable(ComponentName(app, NavigationService::class.java))
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        jvmRetrofitPlatform = retrofitPlatform(Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        return server
    }

    private var jvmRetrofitPlatform: Any? = null

    /** Sets Retrofit's platform (a static final field, so through Unsafe); returns the one it had. */
    private fun retrofitPlatform(platform: Any?): Any? {
        val field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        val base = unsafe.staticFieldBase(field)
        val offset = unsafe.staticFieldOffset(field)
        return unsafe.getObject(base, offset).also { unsafe.putObject(base, offset, platform) }
    }

    fun stop(server: BackendServer) {
        server.stop()
        jvmRetrofitPlatform?.let { retrofitPlatform(it) }
        forget()
        // The auth stand-in is one per process: an earlier app's screens would still hear the next sign-in.
        (FirebaseAuth::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(FirebaseAuth.getInstance()) as MutableList<*>).clear()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /** Forgets WorkManager; also for a test class's @BeforeClass, after tests that don't stop the host. */
    fun forget() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps each authority's roots (the earlier app's directories) once per process.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}

/**
 * A test through the running app: the host starts before each test and stops after it, with the user
 * signed out; before the class's first app, what an earlier class left is forgotten. Where [laterStart],
 * the intro was done, as on every start after the first.
 */
abstract class AppTest(private val laterStart: Boolean = true) {
    lateinit var server: BackendServer
    val app: Application get() = RuntimeEnvironment.getApplication()
    val component get() = (app as BikeAppComponentHost).component as DaggerBikeAppComponent

    @Before
    fun startHost() {
        server = TestHost.start()
        if (laterStart) component.provideHintPreferencesProvider.get().run { preferences.edit().putBoolean(prefWelcomeDone, true).apply() }
    }

    @After
    fun stopHost() {
        FirebaseAuth.getInstance().signOut()
        TestHost.stop(server)
    }

    /** Continues as a guest, as the intro's "later" does. */
    fun signInAsGuest() {
        FirebaseAuth.getInstance().signInAnonymously()
        idleUntil { FirebaseAuth.getInstance().currentUser != null }
    }

    /** Runs the main looper while background work goes on, until [done] (failing after [millis]). */
    fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not done in $millis ms")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    companion object {
        @JvmStatic @BeforeClass
        fun forgetEarlierApp() = TestHost.forget()
    }
}

/** Whether the whole of this view is on the screen and shown, as a user would see it. */
fun android.view.View.onScreen(): Boolean {
    val seen = android.graphics.Rect()
    return isShown && width > 0 && height > 0 && getGlobalVisibleRect(seen) && seen.width() == width && seen.height() == height
}

/** The back arrow that this toolbar shows on the screen. */
fun androidx.appcompat.widget.Toolbar.backArrow(): android.view.View =
    (0 until childCount).map(::getChildAt).filterIsInstance<android.widget.ImageButton>().single { it.drawable == navigationIcon && it.onScreen() }

/**
 * Taps this view as a finger would: down and up at its centre, given to its window, so that whatever
 * the window shows there gets the touch (a tap beyond a dialog's window closes the dialog).
 */
fun android.view.View.tap() {
    val at = IntArray(2).also(::getLocationInWindow)
    val down = android.os.SystemClock.uptimeMillis()
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, action, at[0] + width / 2f, at[1] + height / 2f, 0))
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}
