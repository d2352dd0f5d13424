/* Stand-in for osmdroid's geo point. */
package org.osmdroid.util;

/**
 * Public fields and no altitude, where osmdroid's GeoPoint has getters and an altitude.
 */
public class GeoPoint {

    public final double latitude, longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
