/*
 * Drives the cinema screens end to end under Robolectric against a local BackendServer: the list
 * with its sort and feature filters, search, the app-link detail, notices, and favouriting with
 * its login step. Robolectric only records the activities the app starts, so each test reads the
 * next started intent from a shadow and builds that activity itself. waitUntil alternately idles
 * the main looper and sleeps, so server responses arrive and posted work runs. Helpers lay views
 * out by hand because no window does it here.
 */
package ticketnew.android.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.CommonUiTestSupport;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;
import ticketnew.android.commonui.widget.banner.BannerItem;
import ticketnew.android.commonui.widget.filter.FilterItem;
import ticketnew.android.commonui.widget.filter.FilterView;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.server.BackendServer;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.activity.CinemaDetailActivity;
import ticketnew.android.ui.cinema.activity.CinemaSearchActivity;
import ticketnew.android.ui.cinema.fragment.CinemaListFragment;
import ticketnew.android.ui.cinema.item.CinemaItem;
import ticketnew.android.ui.common.activity.WarningTipsActivity;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.ui.LoginActivity;
import ticketnew.android.user.ui.widget.LoginEditText;

/**
 * The cinema tab against the backend stand-in, on a device in central Chennai with the city
 * Chennai chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaTest {
    /**
     * All tests share one Robolectric application, read once per test instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private CommonUiTestSupport.HostActivity host;
    private RecyclerView list;

    @BeforeClass
    public static void startBackend() {
        // The @Before method calls start again for each test, so the server is started both here
        // and per test.
        BackendServer.start();
    }

    /** AppInfo, made once a process, is pointed at this test's application; each job starts logged out. */
    @Before
    public void chennai() {
        BackendServer.start();
        ReflectionHelpers.setField(AppInfo.getInstance(), "application", app);
        // Logging out makes every favourite action go through the login path.
        UserManager.getInstance().logout();
        RegionMo region = new RegionMo();
        // Region id 1 is expected later in the opened page url as regionid=1.
        region.id = "1";
        region.name = "Chennai";
        RegionService.getInstance().setUserRegion(region);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The list test's distance text and nearest-first order are checked with the device at
        // these coordinates.
        CommonUiTestSupport.locateDevice(app, LocationManager.GPS_PROVIDER, 13.0604, 80.2496);
    }

    /** The next test's application makes its own AppInfo. */
    @After
    public void forgetApplication() {
        ReflectionHelpers.setStaticField(AppInfo.class, "instance", null);
    }

    @Test
    public void listSortsByDistanceOrNameFiltersByFeatureAndOpensRows() throws Exception {
        CustomRecyclerAdapter adapter = openList();
        // The banner must be at index 0; the filter row follows at index 1 and the cinemas come
        // after it.
        assertEquals(0, adapter.indexOfItem(BannerItem.class));
        // Server order, nearest first; the first row shows its distance.
        assertEquals("[Marina Screens, Anna Nagar Cinemas, Velachery Multiplex]", names(adapter).toString());
        assertEquals("3.75km", ((TextView) rowView(adapter, 0).findViewById(R.id.cinema_distance)).getText().toString());
        // On this FilterView, child 0 is the sort key and child 2 the feature key, as the picks
        // below use them.
        FilterView filters = ((FilterItem.ViewHolder) adapter.getItemData().get(1).getViewHolder()).filterView;

        pick(filters.getChildAt(0), "A-Z");
        assertEquals("[Anna Nagar Cinemas, Marina Screens, Velachery Multiplex]", names(adapter).toString());
        // Picking Nearest after A-Z must bring back the server order, so sorting does not lose the
        // original order.
        pick(filters.getChildAt(0), "Nearest");
        assertEquals("[Marina Screens, Anna Nagar Cinemas, Velachery Multiplex]", names(adapter).toString());
        // Filtering by IMAX leaves one cinema; everything after this sees the filtered list.
        pick(filters.getChildAt(2), "IMAX");
        assertEquals("[Velachery Multiplex]", names(adapter).toString());

        // With the filter applied, row 0 is the remaining cinema, id 103, and tapping it starts
        // the web container through a partnerappopenurl intent.
        rowView(adapter, 0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("partnerappopenurl", web.getAction());
        // The url must carry both the region id from setup and the tapped cinema's id.
        assertTrue(web.getStringExtra("url").contains("select-movie.html?appid=partnerapp&theme=teal&regionid=1&cinemaid=103"));
    }

    @Test
    public void searchFiltersTheLoadedCinemasAndHandsThePickBack() throws Exception {
        openList();
        // The search screen is started from the host activity, so its intent is read from the
        // host's shadow rather than the application's.
        host.findViewById(R.id.titlebar_right_button).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        CinemaSearchActivity activity = Robolectric.buildActivity(CinemaSearchActivity.class, search).setup().get();
        EditText box = activity.findViewById(R.id.common_search_edit_text);
        RecyclerView results = activity.findViewById(R.id.region_list);

        // A query with no match must show the no-result view; waitUntil allows for filtering that
        // finishes after setText returns.
        box.setText("zzz");
        waitUntil(() -> activity.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);
        // The upper-case query must still match Anna Nagar Cinemas, so the search is expected to
        // ignore case.
        box.setText("NAGAR");
        waitUntil(() -> results.getVisibility() == View.VISIBLE);
        // The RecyclerView creates no children until it is measured and laid out, so getChildAt(0)
        // would be null without this.
        layout(results);
        TextView name = results.getChildAt(0).findViewById(R.id.cinema_name);
        assertEquals("Anna Nagar Cinemas", name.getText().toString());
        // Characters 5 to 10 of "Anna Nagar Cinemas" are "Nagar"; exactly one colour span must
        // cover that match.
        assertEquals(1, ((Spanned) name.getText()).getSpans(5, 10, ForegroundColorSpan.class).length);
        results.getChildAt(0).performClick();
        activity.finish();
        TheatreMo picked = (TheatreMo) shadowOf(activity).getResultIntent().getSerializableExtra("KEY_CINEMA_DATE");
        // The pick made by the click comes back in the result intent, and Anna Nagar Cinemas has
        // id 102.
        assertEquals("102", picked.id);
    }

    @Test
    public void anAppLinkOpensTheDetailWithMapFeaturesAndDirections() throws Exception {
        // Navigator turns the app link into an intent started on the application, and the test
        // then builds the detail activity from it.
        Navigator.navigate(app, "partnerapp://partnerapps.example/cinemadetail?cinemaid=101");
        Intent link = shadowOf(app).getNextStartedActivity();
        CinemaDetailActivity activity = Robolectric.buildActivity(CinemaDetailActivity.class, link).setup().get();
        // The name is set only once the detail response arrives.
        waitUntil(() -> ((TextView) activity.findViewById(R.id.cinema_name)).getText().length() > 0);
        // The first fragment's view is a TextView holding the name and coordinates, so the map is
        // checked as text.
        TextView map = (TextView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(map.getText().toString().startsWith("Marina Screens\n13.0418, 80.2785"));
        // Cinema 101 must show three feature views.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.cinema_feature_container)).getChildCount());
        activity.findViewById(R.id.fab_dir).performClick();
        // Directions start a geo: intent with the same coordinates as the map text.
        assertEquals("geo:13.0418,80.2785", shadowOf(app).getNextStartedActivity().getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms of looper time a popup must be showing.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        activity.findViewById(R.id.fab_fav).performClick();
        // While logged out, favouriting opens the login screen; logging in there must complete the
        // favourite without a second tap.
        LoginActivity login = loginScreen();
        ((LoginEditText) login.findViewById(R.id.fragment_normal_login_account)).setText("9876543210");
        ((LoginEditText) login.findViewById(R.id.fragment_normal_login_pwd)).setText("asha1234");
        login.findViewById(R.id.fragment_normal_login_btn).performClick();
        // The toast appears only after the login and favourite requests return, so it is polled.
        waitUntil(() -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        ImageView favourite = activity.findViewById(R.id.fab_fav);
        // The favourite button's drawable must come from the selected icon resource.
        assertEquals(R.drawable.nav_fav_icon_sel, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNoticeWithoutLinkOpensTheNoticeScreen() throws Exception {
        // Row 0 is the first cinema in server order; tapping its warning tip must open the notice
        // screen, not a web page.
        rowView(openList(), 0).findViewById(R.id.warning_tips).performClick();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals("partnerappnoticeinfo", notice.getAction());
        // The notice travels as a serializable extra, and its title is checked.
        assertEquals("Parking closed", ((TheatreNoticeMo) notice.getSerializableExtra("THEATRE_NOTICE_MO")).title);
    }

    @Test
    public void warningTipsScreenShowsNotice() {
        WarningTipsActivity activity = Robolectric.buildActivity(WarningTipsActivity.class).setup().get();
        // Built with no extras, the screen still shows the "Notice" title, and its left title-bar
        // button finishes it.
        assertEquals("Notice", ((TextView) activity.findViewById(R.id.titlebar_title)).getText().toString());
        activity.findViewById(R.id.titlebar_left_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritingWhileLoggedOutAsksForLoginAndChangesNothingWhenItIsLeft() throws Exception {
        CustomRecyclerAdapter adapter = openList();
        // Row 0 is the first cinema, item 2 of the adapter after the banner and the filter row.
        rowView(adapter, 0).findViewById(R.id.cinema_set_fav_icon).performClick();
        // Backing out of login must abandon the favourite.
        loginScreen().onBackPressed();
        // A real sleep, then idling, lets any background work finish and post its results before
        // the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((TheatreMo) adapter.getItemData().get(2).data).favorite);
        // The row's icon must still be the empty star, U+2606.
        assertEquals("\u2606", ((TextView) rowView(adapter, 0).findViewById(R.id.cinema_set_fav_icon)).getText().toString());
    }

    /** The login screen the app opened. */
    private LoginActivity loginScreen() throws InterruptedException {
        // The login screen can be started from background work, so the test waits for its intent
        // before taking it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        // Fails the test if anything other than LoginActivity was started.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    private CustomRecyclerAdapter openList() throws Exception {
        // Each call builds a new host and stores it and the list in fields, which rowView and the
        // search test then use.
        host = Robolectric.buildActivity(CommonUiTestSupport.HostActivity.class).setup().get();
        CinemaListFragment fragment = new CinemaListFragment();
        // commitNow attaches the fragment synchronously, so its RecyclerView can be found at once.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitNow();
        list = host.findViewById(R.id.recyclerview);
        CustomRecyclerAdapter adapter = (CustomRecyclerAdapter) list.getAdapter();
        // Loading counts as done only when the banner is at index 0 and at least one cinema
        // follows it.
        waitUntil(() -> adapter.indexOfItem(CinemaItem.class) > 0 && adapter.indexOfItem(BannerItem.class) == 0);
        layout(list);
        return adapter;
    }

    private static List<String> names(CustomRecyclerAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (RecyclerDataItem item : adapter.getItemData()) {
            if (item instanceof CinemaItem) {
                // Only cinema rows are named; the banner and filter rows are skipped, so the list
                // shows the display order.
                names.add(((TheatreMo) item.data).name);
            }
        }
        return names;
    }

    private static void pick(View key, String option) {
        key.performClick();
        // The key's click may post the popup, so 100 ms of looper time runs before the latest
        // popup is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.filter_List);
        // ListView children exist only after layout.
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose text matches is clicked; an option missing from the popup is simply
            // not picked, and the next order assertion then fails.
            if (option.equals(((TextView) rows.getChildAt(i).findViewById(R.id.content)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    private View rowView(CustomRecyclerAdapter adapter, int row) {
        layout(list);
        // Rows count from the first cinema item, so row 0 skips the banner and the filter row; the
        // layout just above binds the holder.
        return adapter.getItemData().get(adapter.indexOfItem(CinemaItem.class) + row).getViewHolder().itemView;
    }

    private static void layout(View view) {
        // Exactly 480 px wide and at most 4000 px tall, a tall bound so that more rows than one
        // screen get views.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms looper time plus 25 ms of real sleep, about 10 s of wall time,
        // then a final check that fails if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
