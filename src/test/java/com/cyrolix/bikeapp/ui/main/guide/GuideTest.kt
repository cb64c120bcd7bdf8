package com.cyrolix.bikeapp.ui.main.guide

import android.app.Application
import android.os.Looper
import com.cyrolix.bikeapp.api.backend.CyclingTip
import com.cyrolix.bikeapp.ui.base.AboutAppDialogFragment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J59: the guide's cycling tips and its about screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideTest {

    @Test
    fun tipsComeFromTheBundledListInTheGuidesSections() {
        val executor = Executors.newSingleThreadExecutor()
        val liveData = CyclingTipsLiveData(RuntimeEnvironment.getApplication().resources, executor)
        var tips: List<CyclingTip>? = null
        liveData.observeForever { tips = it }
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        val sections = setOf(
            "HOW SAFE IS IT TO CYCLE IN *COUNTRY*?", "WHICH BIKE SHOULD I USE?", "WHICH ROUTE IS BEST FOR ME?",
            "BEGINNER CYCLING TIPS", "ADVANCED TIPS", "EXPERT TIPS",
        )
        assertTrue(tips!!.all { it.category.uppercase() in sections && it.titleTranslations["English"] != null })
        // The guide's own buttons open these two tips by id.
        assertTrue(tips!!.map { it.id }.containsAll(listOf("smartphone-mount", "keep-distance")))
    }

    @Test
    fun aboutScreenShowsTheAboutPageAndClosesWithIt() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val about = activity.supportFragmentManager.fragments.single() as AboutAppDialogFragment
        assertEquals(true, about.showsDialog)

        about.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
