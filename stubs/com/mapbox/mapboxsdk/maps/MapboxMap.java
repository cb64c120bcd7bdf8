// Stand-in for the Mapbox Maps SDK v9 class of the same name (the SDK renders natively, which
// the JVM can't load). It keeps the map's state: the camera (zoom held within the preferences),
// the style, the listeners, and answers queryRenderedFeatures by hit-testing, in view pixels, the
// features of the visible layers' GeoJSON sources that pass the layers' filters. Camera changes
// take effect at once, without animation. Styles load on the main looper, as the SDK loads them
// asynchronously.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the map's state in plain Java, which MapView's taps, long presses and drags drive through
 * the package-private onMapClick, onMapLongClick and onMoveGesture. Unlike the SDK, a drag reaches
 * move listeners only as onMove, never as onMoveBegin or onMoveEnd.
 */
public final class MapboxMap {

    /** How far from a queried pixel a feature counts as hit: the drawn size of a line or icon. */
    private static final float HIT_RADIUS_PX = 12;

    private final MapView mapView;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent = new LocationComponent(this);
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final List<OnMoveListener> moveListeners = new ArrayList<>();
    private final List<OnRotateListener> rotateListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private Style style;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public int getWidth() {
        return mapView.getWidth();
    }

    public int getHeight() {
        return mapView.getHeight();
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        if (cameraPosition.zoom < minZoom) moveCamera(map -> cameraPosition);
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        if (cameraPosition.zoom > maxZoom) moveCamera(map -> cameraPosition);
    }

    /** Applies the update; what it leaves unset (null, or negative numbers) stays as it was. */
    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.getCameraPosition(this);
        CameraPosition current = cameraPosition;
        double zoom = next.zoom < 0 ? current.zoom : next.zoom;
        cameraPosition = new CameraPosition(
                next.target != null ? next.target : current.target,
                Math.max(minZoom, Math.min(maxZoom, zoom)),
                next.tilt < 0 ? current.tilt : next.tilt,
                next.bearing < 0 ? current.bearing : next.bearing,
                next.padding != null ? next.padding : current.padding);
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
            listener.onCameraMove();
        }
    }

    public void easeCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        // onFinish runs before this method returns, whereas the SDK calls it when the animation
        // ends and calls onCancel if the animation is interrupted; onCancel is never called here.
        if (callback != null) callback.onFinish();
    }

    // Style

    public Style getStyle() {
        return style;
    }

    /** Calls back with the style once it is loaded: at once if it is, else when it loads. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null && style.isFullyLoaded()) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            awaitingStyle.add(onStyleLoaded);
        }
    }

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    /** Replaces the style with an empty one for the uri, loaded on the main looper. */
    public void setStyle(String uri, Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            style.fullyLoaded = false;
        }
        Style loading = new Style(uri);
        style = loading;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (style != loading || mapView.isDestroyed()) return;
            loading.fullyLoaded = true;
            if (onStyleLoaded != null) onStyleLoaded.onStyleLoaded(loading);
            List<Style.OnStyleLoaded> awaiting = new ArrayList<>(awaitingStyle);
            awaitingStyle.clear();
            for (Style.OnStyleLoaded callback : awaiting) {
                callback.onStyleLoaded(loading);
            }
        });
    }

    // Listeners

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    /** Kept only: the stand-in has no rotate gesture. */
    public void addOnRotateListener(OnRotateListener listener) {
        rotateListeners.add(listener);
    }

    /** A drag step (from MapView's gestures); the gesture detector itself is not modelled. */
    void onMoveGesture(com.mapbox.android.gestures.MoveGestureDetector detector) {
        for (OnMoveListener listener : new ArrayList<>(moveListeners)) {
            listener.onMove(detector);
        }
    }

    /** A tap at the pixel (from MapView's gestures); the first listener that consumes it ends it. */
    void onMapClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(latLng)) return;
        }
    }

    void onMapLongClick(PointF point) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapLongClickListener listener : new ArrayList<>(mapLongClickListeners)) {
            if (listener.onMapLongClick(latLng)) return;
        }
    }

    // Queries

    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        // The SDK tests the pixel against each feature's drawn shape; here every layer gets the
        // same 24 by 24 px square around the pixel, whatever its line width or icon size.
        return queryRenderedFeatures(new RectF(coordinates.x - HIT_RADIUS_PX, coordinates.y - HIT_RADIUS_PX,
                coordinates.x + HIT_RADIUS_PX, coordinates.y + HIT_RADIUS_PX), layerIds);
    }

    /** The features drawn in the box by the given layers (all layers if none), top layer first. */
    public List<Feature> queryRenderedFeatures(RectF coordinates, String... layerIds) {
        List<Feature> features = new ArrayList<>();
        if (style == null) return features;
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            if (layerIds != null && layerIds.length > 0 && !Arrays.asList(layerIds).contains(layer.getId())) {
                continue;
            }
            Source source = style.getSource(layer.getSourceId());
            // Layers on vector, raster or other non-GeoJSON sources yield nothing here, where the
            // SDK would return their rendered features.
            if (!(source instanceof GeoJsonSource)) continue;
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null)) {
                if (layer.shows(feature, cameraPosition.zoom) && hits(feature.geometry(), coordinates)) {
                    features.add(feature);
                }
            }
        }
        return features;
    }

    private boolean hits(Geometry geometry, RectF box) {
        if (geometry instanceof Point) {
            return crosses(Arrays.asList((Point) geometry, (Point) geometry), box);
        } else if (geometry instanceof MultiPoint) {
            for (Point point : ((MultiPoint) geometry).coordinates()) {
                if (hits(point, box)) return true;
            }
        } else if (geometry instanceof LineString) {
            return crosses(((LineString) geometry).coordinates(), box);
        } else if (geometry instanceof MultiLineString) {
            for (List<Point> line : ((MultiLineString) geometry).coordinates()) {
                if (crosses(line, box)) return true;
            }
        } else if (geometry instanceof Polygon) {
            List<List<Point>> rings = ((Polygon) geometry).coordinates();
            for (List<Point> ring : rings) {
                if (crosses(ring, box)) return true;
            }
            return !rings.isEmpty() && encloses(rings.get(0), box.centerX(), box.centerY());
        } else if (geometry instanceof MultiPolygon) {
            for (Polygon polygon : ((MultiPolygon) geometry).polygons()) {
                if (hits(polygon, box)) return true;
            }
        } else if (geometry instanceof GeometryCollection) {
            for (Geometry part : ((GeometryCollection) geometry).geometries()) {
                if (hits(part, box)) return true;
            }
        }
        return false;
    }

    private PointF toScreen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    /** Whether any segment of the line meets the box (Liang-Barsky clipping). */
    private boolean crosses(List<Point> line, RectF box) {
        for (int i = 0; i + 1 < line.size(); i++) {
            PointF a = toScreen(line.get(i));
            PointF b = toScreen(line.get(i + 1));
            double dx = b.x - a.x, dy = b.y - a.y, enter = 0, exit = 1;
            double[] p = {-dx, dx, -dy, dy};
            double[] q = {a.x - box.left, box.right - a.x, a.y - box.top, box.bottom - a.y};
            boolean inside = true;
            for (int k = 0; k < 4 && inside; k++) {
                if (p[k] == 0) {
                    inside = q[k] >= 0;
                } else if (p[k] < 0) {
                    enter = Math.max(enter, q[k] / p[k]);
                } else {
                    exit = Math.min(exit, q[k] / p[k]);
                }
                inside = inside && enter <= exit;
            }
            if (inside) return true;
        }
        return false;
    }

    /** Whether the pixel lies inside the ring (ray casting). */
    private boolean encloses(List<Point> ring, float x, float y) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            PointF a = toScreen(ring.get(i));
            PointF b = toScreen(ring.get(j));
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnRotateListener {
        void onRotateBegin(RotateGestureDetector detector);

        void onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }
}
