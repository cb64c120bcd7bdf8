/*
 * Exposes a Lifecycle that follows the state of another lifecycle owner it observes, but only once
 * a MapboxMap and its loaded Style are both available. Each observer callback records the owner's
 * current state and forwards it to the registry whenever map and style are set. onMapReady stores
 * the map and requests its style, and onStyleLoaded stores the style and applies the last recorded
 * owner state. Until then the registry stays in its initial state.
 */
package com.cyrolix.bikeapp.ui.map;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;

import timber.log.Timber;

public class MapViewLifecycleOwner implements LifecycleOwner, DefaultLifecycleObserver, OnMapReadyCallback, Style.OnStyleLoaded {

    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public MapboxMap mapboxMap = null;
    public Style style = null;
    /**
     * Last state read from the observed owner, which is null until the first lifecycle callback
     * arrives.
     */
    public Lifecycle.State ownerState = null;

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        onLifecycleEvent(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The references are cleared before the state is recorded, so this call finds no map or
        // style and records the owner's state without forwarding it.
        mapboxMap = null;
        style = null;
        onLifecycleEvent(owner);
    }

    public final void onLifecycleEvent(LifecycleOwner owner) {
        ownerState = owner.getLifecycle().getCurrentState();
        Timber.v("onMapLifecycleEvent %d : %s", hashCode(), ownerState);

        // With no map or style yet, the state is only stored; onStyleLoaded applies it later.
        final boolean hasStateToSet = mapboxMap != null && style != null;
        if (hasStateToSet) {
            Timber.v("onMapLifecycleEvent %d : set %s", hashCode(), ownerState);
            registry.setCurrentState(ownerState);
        }
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // Once the registry is destroyed, a late map callback is ignored rather than reviving the
        // references.
        if (registry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        this.mapboxMap = mapboxMap;
        // The style may arrive asynchronously, which is why onStyleLoaded repeats the destroyed
        // check.
        mapboxMap.getStyle(this::onStyleLoaded);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        onLifecycleEvent(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        onLifecycleEvent(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        onLifecycleEvent(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        onLifecycleEvent(owner);
    }

    @Override
    public void onStyleLoaded(Style style) {
        if (registry.getCurrentState() == Lifecycle.State.DESTROYED) {
            // could be called asynchronously when it's already destroyed
            return;
        }
        this.style = style;
        // A null ownerState means no owner callback has happened yet, so there is no state to
        // apply.
        if (ownerState != null) {
            registry.setCurrentState(ownerState);
        }
    }

}
