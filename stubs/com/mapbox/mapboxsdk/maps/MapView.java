// Stand-in for the Mapbox Maps SDK v9 class of the same name: a plain FrameLayout (the SDK
// draws on a native surface) that holds its MapboxMap. The map becomes ready on the main looper
// after construction, as the SDK readies it asynchronously; getMapAsync calls back then, or at
// once when it is ready, and never after onDestroy. A tap, a long press and a drag on the view
// reach the map's click and long-click listeners and pan its camera.
package com.mapbox.mapboxsdk.maps;

import com.mapbox.android.gestures.AndroidGesturesManager;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnMapReadyCallback> awaitingMap = new ArrayList<>();
    private boolean ready;
    private boolean destroyed;
    private final GestureDetector gestureDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mapboxMap.onMapClick(new PointF(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mapboxMap.onMapLongClick(new PointF(e.getX(), e.getY()));
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Projection projection = mapboxMap.getProjection();
                PointF centre = projection.toScreenLocation(mapboxMap.getCameraPosition().target);
                centre.offset(distanceX, distanceY);
                mapboxMap.onMoveGesture(new AndroidGesturesManager(getContext()).getMoveGestureDetector());
                mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(centre)));
                return true;
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            List<OnMapReadyCallback> awaiting = new ArrayList<>(awaitingMap);
            awaitingMap.clear();
            for (OnMapReadyCallback callback : awaiting) {
                if (!destroyed) callback.onMapReady(mapboxMap);
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (destroyed) return;
        if (ready) {
            callback.onMapReady(mapboxMap);
        } else {
            awaitingMap.add(callback);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        awaitingMap.clear();
    }
}
