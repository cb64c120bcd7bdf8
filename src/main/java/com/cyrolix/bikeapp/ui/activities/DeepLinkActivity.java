/*
 * Short-lived entry activity with no UI of its own: it hands its launching intent to the deep link
 * dispatcher, marks a notification as read when the intent carries a notification id, then
 * finishes.
 */
package com.cyrolix.bikeapp.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.cyrolix.bikeapp.BikeAppComponentHost;
import com.cyrolix.bikeapp.DaggerBikeAppComponent;
import com.cyrolix.bikeapp.cyclenow.CycleNowWork;
import com.cyrolix.bikeapp.di.module.router.AppDeepLinkModule;
import com.cyrolix.bikeapp.di.module.router.AppDeepLinkModuleRegistry;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

@DeepLinkHandler({AppDeepLinkModule.class})
public class DeepLinkActivity extends Activity {
    public Lazy<CycleNowWork> cycleNowWork;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DeepLinkDelegate(new AppDeepLinkModuleRegistry()).dispatchFrom(this);
        // Assumes the Application implements BikeAppComponentHost backed by a
        // DaggerBikeAppComponent; the lazy wrapper means CycleNowWork is only created when an id
        // is present.
        this.cycleNowWork = DoubleCheck.lazy(((DaggerBikeAppComponent) ((BikeAppComponentHost) getApplication()).getComponent()).cycleNowWorkProvider);
        if (getIntent().hasExtra("com.cyrolix.bikeapp.notifications.MessagingService.NOTIFICATION_ID")) {
            String id = getIntent().getStringExtra("com.cyrolix.bikeapp.notifications.MessagingService.NOTIFICATION_ID");
            // getStringExtra still returns null if the extra exists but is not a String, so this
            // check guards the call.
            if (id != null) {
                this.cycleNowWork.get().markNotificationRead(id);
            }
        }
        finish();
    }
}
