/* Stand-in for osmdroid's geo point. */
package g.c.e;

public class e_2 {

    public final double latitude, longitude;

    public e_2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
