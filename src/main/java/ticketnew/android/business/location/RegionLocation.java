/*
 * Result given to location callbacks: the raw fix, its coordinates and the geocoded address and
 * city.
 */
package ticketnew.android.business.location;

import android.location.Location;

import java.io.Serializable;

public class RegionLocation implements Serializable {
    public String address;
    public String cityName;
    public double latitude;
    public double longitude;
    public Location location;

    @Override
    public String toString() {
        return "city = " + cityName + " address = " + address + " latitude = " + latitude + " longitude = " + longitude;
    }
}
