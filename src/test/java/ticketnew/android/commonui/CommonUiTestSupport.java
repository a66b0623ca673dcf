/*
 * Shared set-up for the common UI tests, used by every test class shown. initApp resets the
 * AppInfo singleton and rebuilds it on the Robolectric application. installPlayServices and
 * locateDevice fake a Play services package and a location fix through Robolectric shadows.
 * HostActivity gives fragments and views an R.id.content frame to live in. ListHost calls initApp,
 * then wraps a 480x800 RecyclerView in a HostActivity, and its layout method is what tests call
 * after changing the adapter.
 */
package ticketnew.android.commonui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.infrastructure.app.AppInfo;

/**
 * Shared set-up of the common UI tests: AppInfo bound to this test's application, and a plain
 * host screen in the app theme.
 */
public final class CommonUiTestSupport {

    /**
     * Only static helpers and nested classes; it is never instantiated.
     */
    private CommonUiTestSupport() {
    }

    /**
     * Clears AppInfo's private static field by reflection, so the next getInstance call starts
     * from null and not from whatever an earlier test left bound to another application.
     */
    public static Application initApp() throws Exception {
        Field instance = AppInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application application = RuntimeEnvironment.getApplication();
        // The returned AppInfo is not kept; only the call's side effect on the singleton matters
        // here.
        AppInfo.getInstance(application, "");
        return application;
    }

    /** Play services is on the device, as the location and sign-in jobs need; returns its location service. */
    public static LocationManager installPlayServices(Application app) {
        // Robolectric's shadow package manager registers this PackageInfo, so package lookups for
        // the Play services name succeed; its applicationInfo carries the same package name.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        shadowOf(app.getPackageManager()).installPackage(playServices);
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device, with Play services, is where the given provider says. */
    public static LocationManager locateDevice(Application app, String provider, double latitude, double longitude) {
        LocationManager locations = installPlayServices(app);
        Location here = new Location(provider);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Stamped with the current wall-clock time rather than left at zero.
        here.setTime(System.currentTimeMillis());
        // The provider is enabled before the fix is simulated, and the same LocationManager from
        // installPlayServices is returned so callers read the simulated state.
        shadowOf(locations).setProviderEnabled(provider, true);
        shadowOf(locations).simulateLocation(here);
        return locations;
    }

    public static class HostActivity extends BaseActivity {
        public FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so anything the base class builds already
            // uses the app theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            // The frame takes the id R.id.content, the id that fragments are added to in the Lcee
            // test.
            container.setId(R.id.content);
            setContentView(container);
        }

        @Override
        public boolean isThisActivityHaveNoFragment() {
            return true;
        }
    }

    /**
     * A list screen after initApp: a RecyclerView of 480x800 px with a CustomRecyclerAdapter, in a
     * HostActivity.
     */
    public static class ListHost {
        public final HostActivity activity;
        public final RecyclerView recyclerView;
        public final CustomRecyclerAdapter adapter;

        /**
         * Order matters: initApp comes first, then setup() takes the activity through create,
         * start and resume. The layout manager is set before the adapter, and the list gets fixed
         * 480x800 params.
         */
        public ListHost() throws Exception {
            initApp();
            activity = Robolectric.buildActivity(HostActivity.class).setup().get();
            recyclerView = new RecyclerView(activity);
            adapter = new CustomRecyclerAdapter(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            activity.container.addView(recyclerView, new ViewGroup.LayoutParams(480, 800));
            recyclerView.setAdapter(adapter);
        }

        /**
         * Tests get no real frame pass, so this notifies the adapter of items added since the last
         * pass. It then measures and lays out the list with exact 480x800 specs, which makes the
         * RecyclerView create, bind and position its children.
         */
        public void layout() {
            adapter.notifyDataSetChanged();
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 480, 800);
        }
    }
}
