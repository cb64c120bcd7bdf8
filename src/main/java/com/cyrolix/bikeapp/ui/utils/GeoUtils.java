/*
 * Geodesic helpers on latitude/longitude pairs in degrees: initial bearing, a spherical haversine
 * distance, and an iterative ellipsoidal distance that is checked against the spherical one.
 * distanceBetween and robustDistance both rely on computeGreatCircleDistance, the latter using it
 * as a fallback and a bound.
 */
package com.cyrolix.bikeapp.ui.utils;

import com.cyrolix.bikeapp.core.data.model.BaseLocation;

public final class GeoUtils {
    public static double bearing(BaseLocation from, BaseLocation to) {
        double fromLat = Math.toRadians(from.getLat());
        double toLat = Math.toRadians(to.getLat());
        double deltaLon = Math.toRadians(to.getLon() - from.getLon());
        double cosToLat = Math.cos(toLat);
        double y = Math.sin(deltaLon) * cosToLat;
        double sinToLatCosFromLat = Math.sin(toLat) * Math.cos(fromLat);
        double sinFromLatCosToLat = Math.sin(fromLat) * cosToLat;
        // atan2 returns a value from -180 to 180 degrees; adding 360 and taking the remainder maps
        // it into the range from 0 up to, but not including, 360. Example: from (0,0) to (0,1)
        // gives 90, due east.
        return (Math.toDegrees(Math.atan2(y, sinToLatCosFromLat - Math.cos(deltaLon) * sinFromLatCosToLat)) + 360.0d) % 360.0d;
    }

    public static double computeGreatCircleDistance(double fromLat, double fromLon, double toLat, double toLon) {
        double halfDeltaLat = Math.toRadians(toLat - fromLat) / 2.0d;
        double halfDeltaLon = Math.toRadians(toLon - fromLon) / 2.0d;
        double sin = Math.sin(halfDeltaLat);
        double haversine = (Math.sin(halfDeltaLat) * sin) + (Math.cos(Math.toRadians(fromLat)) * Math.cos(Math.toRadians(toLat)) * Math.sin(halfDeltaLon) * Math.sin(halfDeltaLon));
        // Uses a sphere of radius 6371000 m. One degree of longitude along the equator comes out
        // near 111195 m.
        return Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0d - haversine)) * 2.0d * 6371000.0d;
    }

    public static double distanceBetween(BaseLocation baseLocation, BaseLocation baseLocation2) {
        return computeGreatCircleDistance(baseLocation.getLat(), baseLocation.getLon(), baseLocation2.getLat(), baseLocation2.getLon());
    }

    /**
     * Ellipsoidal (Vincenty) distance in meters, cross-checked against the great-circle distance.
     */
    public static double robustDistance(BaseLocation from, BaseLocation to) {
        double lat = from.getLat();
        double lon = from.getLon();
        double lat2 = to.getLat();
        double lon2 = to.getLon();
        // 0.0174532... is pi/180, the same degree-to-radian factor that Math.toRadians applies.
        double deltaLon = lon2 * 0.017453292519943295d - lon * 0.017453292519943295d;
        double reducedLat = Math.atan(Math.tan(lat * 0.017453292519943295d) * 0.996647189328169d);
        double reducedLat2 = Math.atan(Math.tan(lat2 * 0.017453292519943295d) * 0.996647189328169d);
        double cos = Math.cos(reducedLat);
        double cos2 = Math.cos(reducedLat2);
        double sin = Math.sin(reducedLat);
        double sin2 = Math.sin(reducedLat2);
        double cosCos = cos * cos2;
        double sinSin = sin * sin2;
        double lambda = deltaLon;
        double a = 0.0d;
        double sigma = 0.0d;
        double deltaSigma = 0.0d;
        int i = 0;
        // Refines lambda for at most 20 passes, stopping once its relative change is below 1e-12;
        // if it never settles, the last pass's a, sigma and deltaSigma are used. With equal
        // longitudes, newLambda stays 0, the test divides 0 by 0 and never passes, so all 20
        // passes run.
        while (i < 20) {
            double cosLambda = Math.cos(lambda);
            double sinLambda = Math.sin(lambda);
            double t1 = cos2 * sinLambda;
            double t2 = cos * sin2 - sin * cos2 * cosLambda;
            double sinSigma = Math.sqrt(t2 * t2 + t1 * t1);
            double cosSigma = cosLambda * cosCos + sinSin;
            sigma = Math.atan2(sinSigma, cosSigma);
            // Coincident points give sinSigma 0, and a path along the equator gives cosSqAlpha 0;
            // these guards avoid dividing by zero in either case.
            double sinAlpha = sinSigma == 0.0d ? 0.0d : sinLambda * cosCos / sinSigma;
            double cosSqAlpha = 1.0d - sinAlpha * sinAlpha;
            double cos2SigmaM = cosSqAlpha == 0.0d ? 0.0d : cosSigma - sinSin * 2.0d / cosSqAlpha;
            double uSquared = 0.006739496756586903d * cosSqAlpha;
            a = (((320.0d - 175.0d * uSquared) * uSquared + -768.0d) * uSquared + 4096.0d) * (uSquared / 16384.0d) + 1.0d;
            double b = (((74.0d - 47.0d * uSquared) * uSquared + -128.0d) * uSquared + 256.0d) * (uSquared / 1024.0d);
            double c = ((4.0d - cosSqAlpha * 3.0d) * 0.0033528106718309896d + 4.0d) * (0.00020955066698943685d * cosSqAlpha);
            double cos2SigmaMSq = cos2SigmaM * cos2SigmaM;
            deltaSigma = (((cos2SigmaMSq * 2.0d + -1.0d) * cosSigma - (cos2SigmaMSq * 4.0d + -3.0d) * ((sinSigma * 4.0d * sinSigma + -3.0d) * (b / 6.0d * cos2SigmaM)))
                    * (b / 4.0d) + cos2SigmaM) * (b * sinSigma);
            double newLambda = (((2.0d * cos2SigmaM * cos2SigmaM + -1.0d) * (c * cosSigma) + cos2SigmaM) * (sinSigma * c) + sigma)
                    * ((1.0d - c) * 0.0033528106718309896d * sinAlpha) + deltaLon;
            if (Math.abs((newLambda - lambda) / newLambda) < 1.0E-12d) {
                break;
            }
            i++;
            lambda = newLambda;
        }
        double distance = (sigma - deltaSigma) * (a * 6356752.3142d);
        double greatCircleDistance = computeGreatCircleDistance(lat, lon, lat2, lon2);
        // Example: 1005 m against 1000 m differs by 0.5%, so 1005 is kept. 1020 m against 1000 m
        // differs by 2%, so the smaller value, 1000, is returned.
        if (distance > 0.01d && greatCircleDistance > 0.01d) {
            if (!(Math.abs(distance - greatCircleDistance) / greatCircleDistance * 100.0d < 1.0d)) {
                return Math.min(distance, greatCircleDistance);
            }
        } else if (!(distance > 0.01d)) {
            return greatCircleDistance > 0.01d ? greatCircleDistance : 0.0d;
        }
        return distance;
    }
}
