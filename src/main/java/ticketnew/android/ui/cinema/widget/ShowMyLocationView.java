/*
 * Shows the device's current address as text, with a spinning icon while a lookup runs.
 * Construction starts one lookup at once, and a click on the text or icon starts another; a
 * LocationResultListener writes the address back, clears the locating flag and stops the icon.
 * Each fix is then passed to handleLocation, which keeps the latest non-null one.
 */
package ticketnew.android.ui.cinema.widget;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ticketnew.android.business.location.LocationService;
import ticketnew.android.ui.R;

public class ShowMyLocationView extends RelativeLayout implements View.OnClickListener {
    static final String TAG = ShowMyLocationView.class.getSimpleName();

    private static double defaultRadius = 2000;
    /**
     * Package-visible so the listener can reset it; while true, new requests are ignored, so at
     * most one lookup runs at a time.
     */
    boolean locating = false;
    TextView locationText;
    private View iconView;
    private Location currentLocation;
    private ReloadListener reloadListener;

    public ShowMyLocationView(Context context) {
        super(context);
        initView(context);
    }

    public ShowMyLocationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ShowMyLocationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cinema_show_location_view, this, true);
        locationText = (TextView) findViewById(R.id.location);
        locationText.setOnClickListener(this);
        iconView = findViewById(R.id.icon_play);
        iconView.setOnClickListener(this);
        locate();
    }


    private void locate() {
        requestLocation(false);
    }

    /**
     * isFromClick travels with the listener so handleLocation can tell a tap from the automatic
     * lookup made at construction.
     */
    private void requestLocation(boolean isFromClick) {
        if (locating) {
            return;
        }
        locating = true;
        locationText.setText("Locating...");
        startIconAnimation();
        LocationService.getInstance().requestLocation(new LocationResultListener(this, isFromClick));
    }

    private void startIconAnimation() {
        if (iconView == null) {
            return;
        }
        // Spins the icon around its own centre once per second, endlessly and at constant speed,
        // until stopIconAnimation clears it.
        RotateAnimation ra = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setFillAfter(false);
        ra.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(ra);
    }

    final void stopIconAnimation() {
        if (iconView == null) {
            return;
        }
        iconView.clearAnimation();
    }

    /**
     * The first branch applies only to a click when no fix is stored yet; the second computes the
     * distance from the stored fix to the new one before replacing it. Both need a reload
     * listener; otherwise a fix is simply stored if it is non-null.
     */
    final void handleLocation(Location location, boolean isFromClick) {
        if (isFromClick && currentLocation == null && location != null && reloadListener != null) {
            setCurrentLocation(location);
            return;
        }
        if (location != null && currentLocation != null && reloadListener != null) {
            getDistance(currentLocation.getLongitude(), currentLocation.getLatitude(),
                    location.getLongitude(), location.getLatitude());
            setCurrentLocation(location);
            return;
        }
        setCurrentLocation(location);
    }

    private void setCurrentLocation(Location location) {
        if (location == null)
            return;
        currentLocation = location;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.location || view.getId() == R.id.icon_play) {
            requestLocation(true);
        }
    }

    public void addReloadImpl(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public interface ReloadListener {
    }

    /**
     * Great-circle distance in meters between two points given as longitude/latitude in degrees.
     */
    public double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Haversine form on a sphere of radius 6378137 m. Example: two points on one meridian a
        // degree of latitude apart give dLat ≈ 0.017453 rad, a square-root term ≈ 0.0087265, s ≈
        // 0.017453, about 111319 m.
        double radLat1 = (lat1 * Math.PI / 180.0);
        double radLat2 = (lat2 * Math.PI / 180.0);
        double dLat = radLat1 - radLat2;
        double dLng = (lng1 - lng2) * Math.PI / 180.0;
        double s = 2 * Math.asin(Math.sqrt(
                Math.pow(Math.sin(dLat / 2), 2)
                        + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(dLng / 2), 2)));
        s = s * 6378137.0;
        return s;
    }
}
