/*
 * Builds the location requests and location-settings requests the app passes to the location APIs,
 * and helps with permission checks and settings resolution. Each settings builder wraps exactly
 * one request in a new list, either taken from a sibling factory (centering, GPS) or built inline
 * (current state), so the settings check matches the request that follows. The permission check
 * throws instead of returning a flag. resolveInFragment launches the resolution intent so the
 * outcome comes back to the given fragment under the caller's request code.
 */
package com.cyrolix.bikeapp.ui.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

public final class GoogleServicesUtils {
    /**
     * Only fine location is checked; any result other than 0 from checkSelfPermission throws, so
     * callers must be ready to catch SecurityException before doing location work.
     */
    public static void checkPermissionAlreadyGranted(Context context) throws SecurityException {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
    }

    /**
     * One-shot request: at most one update, expiring 60000 ms (one minute) after creation, with a
     * 2000 ms interval between attempts while it waits.
     */
    public static LocationRequest createCenterRequest() {
        LocationRequest create = LocationRequest.create();
        create.setPriority(100);
        create.setNumUpdates(1);
        create.setExpirationDuration(60000L);
        create.setInterval(2000L);
        return create;
    }

    /**
     * Reuses createCenterRequest so the settings check covers the exact request that centering
     * will issue.
     */
    public static LocationSettingsRequest createCenteringRequest() {
        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        arrayList.add(createCenterRequest());
        return new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build();
    }

    /**
     * Same priority value as the GPS request, but a 15000 ms interval and no update limit or
     * expiry, so it keeps running until removed.
     */
    public static LocationRequest createContinuousCoarseRequest() {
        LocationRequest create = LocationRequest.create();
        create.setPriority(100);
        create.setInterval(15000L);
        return create;
    }

    /**
     * Built inline with priority 105 and no interval set, unlike the other builders, which
     * delegate to a factory.
     */
    public static LocationSettingsRequest createCurrentStateRequest() {
        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        LocationRequest create = LocationRequest.create();
        create.setPriority(105);
        arrayList.add(create);
        return new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build();
    }

    /**
     * Asks for updates every 2000 ms but accepts them as often as every 1000 ms when they are
     * available sooner.
     */
    public static LocationRequest createGPSLocationRequest() {
        LocationRequest create = LocationRequest.create();
        create.setInterval(2000L);
        create.setFastestInterval(1000L);
        create.setPriority(100);
        return create;
    }

    public static LocationSettingsRequest createGPSSettingsRequest() {
        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        arrayList.add(createGPSLocationRequest());
        // setAlwaysShow(true) is the only setting that differs from the other settings builders.
        return new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).setAlwaysShow(true).build();
    }

    /**
     * Does nothing when getResolution returns null; otherwise the result is delivered to this
     * fragment with requestCode, and SendIntentException propagates to the caller.
     */
    public static void resolveInFragment(Fragment fragment, ResolvableApiException resolvable, int requestCode) throws IntentSender.SendIntentException {
        PendingIntent pendingIntent = resolvable.getResolution();
        if (pendingIntent != null) {
            fragment.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0, null);
        }
    }
}
