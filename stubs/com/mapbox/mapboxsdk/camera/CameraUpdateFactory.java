// Stand-in for the Mapbox Maps SDK v9 class of the same name: the camera changes the app asks
// for, each computed from the map's current camera and size (see maps/Projection).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.Projection;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return map -> cameraPosition;
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).build();
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).zoom(zoom).build();
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding, padding, padding, padding);
    }

    /**
     * Centres the bounds in the view less the padding (in pixels), at the zoom that fits them: the
     * maximum zoom for a single point, the current zoom where the padding leaves no room.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return map -> {
            double west = Projection.mercatorX(bounds.getLonWest());
            double east = Projection.mercatorX(bounds.getLonEast());
            double north = Projection.mercatorY(bounds.getLatNorth());
            double south = Projection.mercatorY(bounds.getLatSouth());
            double width = map.getWidth() - left - right;
            double height = map.getHeight() - top - bottom;
            double zoom = map.getCameraPosition().zoom;
            if (width > 0 && height > 0) {
                double scale = Math.min(width / (east - west), height / (south - north));
                zoom = Math.max(map.getMinZoomLevel(),
                        Math.min(map.getMaxZoomLevel(), Math.log(scale / Projection.TILE_SIZE) / Math.log(2)));
            }
            double worldSize = Projection.TILE_SIZE * Math.pow(2, zoom);
            double x = (west + east) / 2 - (left - right) / 2.0 / worldSize;
            double y = (north + south) / 2 - (top - bottom) / 2.0 / worldSize;
            LatLng target = new LatLng(Projection.latitude(y), Projection.longitude(x));
            return new CameraPosition.Builder(map.getCameraPosition()).target(target).zoom(zoom).build();
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static CameraUpdate zoomBy(double amount) {
        return map -> new CameraPosition.Builder(map.getCameraPosition())
                .zoom(map.getCameraPosition().zoom + amount).build();
    }

    public static CameraUpdate tiltTo(double tilt) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).tilt(tilt).build();
    }

    public static CameraUpdate paddingTo(double left, double top, double right, double bottom) {
        return map -> new CameraPosition.Builder(map.getCameraPosition())
                .padding(new double[]{left, top, right, bottom}).build();
    }
}
