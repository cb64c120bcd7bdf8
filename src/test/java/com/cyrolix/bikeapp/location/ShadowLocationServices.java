/*
 * Replaces the static factories of Play services' LocationServices under Robolectric, so location
 * code runs without Play services. The fused client is a dynamic proxy that answers from the
 * system LocationManager's GPS provider, so locations reported to that manager reach each
 * registered callback. The settings client answers from which providers the manager has enabled,
 * and the nested shadow reports Play services as available. The static listeners map is the only
 * shared state: requestLocationUpdates fills it and removeLocationUpdates empties it, so removal
 * works only after a matching request.
 */
package com.cyrolix.bikeapp.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the Play services app for the tests and the start runner (robolectric.properties applies it
 * to all): the fused location client, asked for by an activity or any context, answers from the
 * system LocationManager's GPS provider, whose fixes the tests report through Robolectric's
 * ShadowLocationManager, as a device's GPS would; the settings client's check answers that the
 * location settings are satisfied; the availability check answers that Play services are present and
 * current.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {
    /**
     * Links each callback to the LocationListener registered on the manager for it, across every
     * proxy created here. A second request with the same callback replaces the entry, so the map
     * then holds only the newer listener.
     */
    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        // The cast makes the call resolve to the Context overload, so activities and other
        // contexts share one implementation.
        return getFusedLocationProviderClient((Context) activity);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // Looked up once per client; every call on the returned proxy uses this manager.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Proxy accepts only interfaces, so this relies on FusedLocationProviderClient being one.
        // Dispatch goes by method name alone, so every overload with a handled name lands in the
        // same branch.
        return (FusedLocationProviderClient) Proxy.newProxyInstance(
                FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                            // Completes at once with the GPS provider's last known location, which
                            // is null when none was reported.
                            return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        case "requestLocationUpdates": {
                            // The callback is read from the second argument and the Looper from
                            // the third. The request in the first argument is ignored, so its
                            // interval and priority have no effect.
                            LocationCallback callback = (LocationCallback) args[1];
                            // Each location arrives alone, as a one-element LocationResult.
                            LocationListener listener = location -> callback.onLocationResult(
                                    LocationResult.create(Collections.singletonList(location)));
                            listeners.put(callback, listener);
                            // A minimum time and distance of zero pass every reported location on,
                            // on the caller's Looper.
                            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, (Looper) args[2]);
                            return Tasks.forResult(null);
                        }
                        case "removeLocationUpdates": {
                            // An unknown callback gives null, so removal then does nothing and
                            // still succeeds.
                            LocationListener listener = listeners.remove(args[0]);
                            if (listener != null) manager.removeUpdates(listener);
                            return Tasks.forResult(null);
                        }
                        default:
                            // Any other call fails at once. Proxy routes Object's toString, equals
                            // and hashCode here too, so those also throw.
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Implementation
    public static SettingsClient getSettingsClient(Activity activity) {
        return getSettingsClient((Context) activity);
    }

    @Implementation
    public static SettingsClient getSettingsClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (SettingsClient) Proxy.newProxyInstance(
                SettingsClient.class.getClassLoader(),
                new Class<?>[] {SettingsClient.class},
                (proxy, method, args) -> {
                    // Only checkLocationSettings is answered; the request it gets is not read.
                    if (!method.getName().equals("checkLocationSettings")) throw new UnsupportedOperationException(method.getName());
                    // Both flags are read on each call, so providers enabled or disabled during a
                    // test are seen by the next check.
                    boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // The status is success whatever the providers report; only the first two
                    // flags of the states come from the manager.
                    return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS,
                            new LocationSettingsStates(gps, network, false, true, true, false))));
                });
    }

    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // Reported for every context and minimum version.
            return ConnectionResult.SUCCESS;
        }
    }
}
