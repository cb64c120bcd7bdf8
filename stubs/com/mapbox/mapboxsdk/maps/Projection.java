// Stand-in for the Mapbox Maps SDK v9 class of the same name: converts between LatLng and view
// pixels for the map's current camera, in Web Mercator with 512 px tiles. The camera target sits
// at the centre of the view less the camera padding; bearing and tilt are not drawn.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {

    public static final double TILE_SIZE = 512;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;

    private final MapboxMap mapboxMap;

    Projection(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /** Longitude as a fraction of the world's width, from 0 (180 W) to 1 (180 E). */
    public static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, from 0 (north edge) to 1 (south edge). */
    public static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    public static double longitude(double x) {
        return x * 360 - 180;
    }

    public static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, mapboxMap.getCameraPosition().zoom);
    }

    private PointF centre() {
        double[] padding = mapboxMap.getCameraPosition().padding;
        return new PointF((float) ((padding[0] + mapboxMap.getWidth() - padding[2]) / 2),
                (float) ((padding[1] + mapboxMap.getHeight() - padding[3]) / 2));
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        PointF centre = centre();
        double size = worldSize();
        return new PointF(
                (float) (centre.x + (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * size),
                (float) (centre.y + (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * size));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        PointF centre = centre();
        double size = worldSize();
        return new LatLng(latitude(mercatorY(camera.target.getLatitude()) + (point.y - centre.y) / size),
                longitude(mercatorX(camera.target.getLongitude()) + (point.x - centre.x) / size));
    }

    public double getMetersPerPixelAtLatitude(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * EARTH_CIRCUMFERENCE / worldSize();
    }
}
