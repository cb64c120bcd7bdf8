package com.cyrolix.bikeapp

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command, not a test: runs only with -Dstart.run=true. It starts the backend
 * stand-in, lets Robolectric create the Application from the manifest, and starts the launcher
 * activity with its launcher intent, once on a first run and once on a later run. Every screen
 * it reaches is drawn to target/start/<run>-<n>-<screen>.png, and target/start/start.log tells
 * what each one showed. The phone is on the campus: its GPS reports a fix as each screen starts, and
 * the user allows the location that the intro asks for.
 */
@RunWith(StartRunner.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRunner {
    private val out = File("target/start").apply { mkdirs() }
    private val log = StringBuilder()
    private var shots = 0

    @Test
    fun start() {
        val server = TestHost.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            log.append("application: ${app.javaClass.name}, backend stand-in at ${server.url}\n")
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            run("first", Intent(launch))
            run("later", Intent(launch))
        } finally {
            server.stop()
            File(out, "start.log").writeText(log.toString())
            print(log)
        }
    }

    /** Starts [intent]'s activity, then every activity that the screens start in turn. */
    private fun run(name: String, intent: Intent) {
        log.append("== $name run\n")
        var next: Intent? = intent
        var steps = 0
        while (next != null && steps++ < 8) {
            // An intent for another app (settings, a browser) leaves this one.
            if (next.component == null) { log.append("  started ${next.action} ${next.data ?: ""}\n"); return }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            val controller = Robolectric.buildActivity(type, next).create()
            val activity = controller.get()
            // As on Android, an activity that finishes in onCreate (the start sending a first run
            // to the intro) is not started or resumed.
            if (!activity.isFinishing) controller.start().postCreate(null).resume().visible().topActivityResumed(true)
            reportFix()
            idle()
            shoot(name, activity)
            walkIntro(name, activity)
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
    }

    /**
     * On the intro, taps each slide's way on (next, guest, finish, skip), or the agreeing button of
     * a dialog the slide opened, until the intro finishes.
     */
    private fun walkIntro(name: String, activity: Activity) {
        if (activity.javaClass.simpleName != "IntroActivity") return
        repeat(12) {
            if (activity.isFinishing) return
            val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
            // The profile slide goes on only with a nickname, as a user would type one.
            (findShown(root, "nickname_input") as? TextView)?.takeIf { it.text.isEmpty() }?.let {
                log.append("  type a nickname\n")
                it.text = "Rider"
            }
            val button = CONTINUE_IDS.firstNotNullOfOrNull { find(root, it) } ?: return
            log.append("  tap ${activity.resources.getResourceEntryName(button.id)}\n")
            button.performClick()
            idle()
            allowPermissions(activity)
            shoot(name, activity)
        }
    }

    /** The phone's GPS reports where it is, on the campus. */
    private fun reportFix() {
        val gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.3065
            longitude = -6.2237
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** Answers the permission request that [activity] made, if any, as the system's dialog does when the user allows it. */
    private fun allowPermissions(activity: Activity) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        if (app.peekNextStartedActivity()?.action != "android.content.pm.action.REQUEST_PERMISSIONS") return
        app.nextStartedActivity
        val request = shadowOf(activity).lastRequestedPermission
        log.append("  allow ${request.requestedPermissions.joinToString()}\n")
        app.grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
    }

    /** A button named [idName] of the page on the screen, not of a neighbouring page beside it. */
    private fun find(view: View, idName: String): View? {
        val onScreen = IntArray(2).also { view.getLocationOnScreen(it) }[0] in 0 until view.rootView.width
        if (view.isShown && onScreen && view.isEnabled && view.id != View.NO_ID && view.hasOnClickListeners() &&
            runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == idName
        ) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), idName)?.let { return it }
        return null
    }

    private fun findShown(view: View, idName: String): View? {
        if (view.isShown && view.id != View.NO_ID &&
            runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == idName
        ) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findShown(view.getChildAt(i), idName)?.let { return it }
        return null
    }

    private fun idle() {
        // Background work (the backend stand-in's answers) returns to the main thread meanwhile.
        repeat(10) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(200)
        }
    }

    private fun shoot(name: String, activity: Activity) {
        val root = activity.window.decorView
        val file = File(out, "$name-${++shots}-${activity.javaClass.simpleName}.png")
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        log.append("  ${file.name}: ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}; " +
            texts.take(12).joinToString(" | ") + "\n")
    }

    private fun collectTexts(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
    }

    /** Skips the runner, before Robolectric creates the Application, unless -Dstart.run=true. */
    class Runner(type: Class<*>) : RobolectricTestRunner(type) {
        override fun isIgnored(child: FrameworkMethod) = System.getProperty("start.run") != "true"
    }

    companion object {
        private val CONTINUE_IDS = listOf("button1", "next", "guest", "finish", "allow", "skip", "avatar_button", "trip_photo")
    }
}
