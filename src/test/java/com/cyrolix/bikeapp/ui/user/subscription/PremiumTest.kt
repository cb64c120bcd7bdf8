/*
 * Checks premium state against the backend. It starts MainActivity and waits for a stored
 * preference key to appear. It then hands PurchaseTokenWorker a purchase through WorkManager and
 * expects the work to fail and the user to stay without hero status.
 */
package com.cyrolix.bikeapp.ui.user.subscription

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.cyrolix.bikeapp.AppTest
import com.cyrolix.bikeapp.cyclenow.premium.PurchaseTokenWorker
import com.cyrolix.bikeapp.ui.activities.awaitReceived
import com.cyrolix.bikeapp.ui.activities.online
import com.cyrolix.bikeapp.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** At start the premium state comes from the backend, which knows no purchase; a purchase it can't verify is refused: the user stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest : AppTest() {
    @Test
    fun theUserStaysUnpaidAndAnUnverifiedPurchaseIsRefused() {
        online()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val preferences = component.provideUserPreferencesProvider.get()
        // The wait is for the key to exist, not for any particular value; the two checks below run
        // once it is present.
        idleUntil { preferences.preferences.contains("com.cyrolix.bikeapp.CIUXOQCX") }
        assertFalse(preferences.hasDebug())
        assertFalse(preferences.hasHeroStatus())

        val purchase = OneTimeWorkRequestBuilder<PurchaseTokenWorker>().setInputData(workDataOf(
            "UC_TIMESTAMP" to "2026-12-17T10:00:00Z", "UC_SKU" to "plus_yearly", "UC_TOKEN" to "purchase-token", "UC_PACKAGE" to app.packageName,
        )).build()
        val work = WorkManager.getInstance(app).apply { enqueue(purchase) }
        // BackendServer logs the purchase body under "purchases" and then answers 402, so the
        // product id can be read even though the purchase is refused.
        assertEquals("plus_yearly", server.awaitReceived("purchases")["productId"].asString)
        // Any finished state ends the wait, and the next line then requires FAILED.
        idleUntil { work.getWorkInfoById(purchase.id).get().state.isFinished }
        assertEquals(WorkInfo.State.FAILED, work.getWorkInfoById(purchase.id).get().state)
        // A refused purchase is expected to leave no sync event.
        assertNull(component.heroUpdateEngineProvider.get().purchaseSyncEvent.value)
        assertFalse(preferences.hasHeroStatus())
    }
}
