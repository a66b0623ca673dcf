/*
 * Tests the app's start and navigation through Robolectric. It covers splash to home and its tabs,
 * deep links through the link activity and the push receiver, links followed before the home
 * screen exists, a stored theatre count that changes the tabs, a forced update, the ads countdown
 * and the notice screen. Tests edit BackendServer's JSON data in place. Copies of config, cinemas
 * and regions, taken when each test instance is built, are put back after every test. newProcess
 * clears AppInfo's instance and resets the AppFlags codes, so the next application starts as a new
 * process would. Activities are opened by resolving intents through the manifest, and waits idle
 * the main looper on the real clock.
 */
package ticketnew.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ticketnew.android.commonui.CommonUiTestSupport;
import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.push.TnMessageReceiver;
import ticketnew.android.commonui.widget.tab.FragmentTabView;
import ticketnew.android.commonui.widget.tab.TabButtonContainer;
import ticketnew.android.infrastructure.app.AppFlags;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.presenter.notice.NoticeNavigator;
import ticketnew.android.server.BackendServer;
import ticketnew.android.ui.R;
import ticketnew.android.ui.activity.SplashActivity;
import ticketnew.android.ui.activity.TicketNewActivity;
import ticketnew.android.ui.cinema.activity.CinemaDetailActivity;
import ticketnew.android.ui.cinema.fragment.CinemaListFragment;
import ticketnew.android.ui.film.fragment.FilmListModeFragment;
import ticketnew.android.ui.profile.ProfileFragment;
import ticketnew.android.ui.region.RegionSelectionStore;
import ticketnew.android.utils.PrefsCache;

/** The home screen, the deep links, the ads and the notice screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Field initialisers run for each test instance, after Robolectric has created that test's
     * application.
     */
    private final Application application = RuntimeEnvironment.getApplication();
    private final BackendServer server = BackendServer.start();
    /**
     * deepCopy keeps an untouched version even when a test changes nested members of the data.
     */
    private final JsonObject config = server.data.getAsJsonObject("config").deepCopy();
    private final JsonArray cinemas = server.data.getAsJsonArray("cinemas").deepCopy();
    private final JsonArray regions = server.data.getAsJsonArray("regions").deepCopy();

    /** Before Robolectric creates the application, so it starts as in a new process. */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
        newProcess();
    }

    @After
    public void restoreData() {
        // JsonObject.add replaces the member under the same name, so each key gets its saved copy
        // back.
        server.data.add("config", config);
        server.data.add("cinemas", cinemas);
        server.data.add("regions", regions);
        newProcess();
    }

    /** The app's statics as a new process has them; the next application binds AppInfo anew. */
    private static void newProcess() {
        ReflectionHelpers.setStaticField(AppInfo.class, "instance", null);
        AppFlags.codeOne = "1";
        AppFlags.codeTwo = "2";
    }

    /** Runs the main looper on the real clock until done holds (or 10 s pass). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 200 rounds of 50 ms, about ten seconds. It does not fail on a timeout, so
        // the caller's next assertion or cast is what fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private Intent nextStarted() throws InterruptedException {
        // Pops the intent only once one has been queued; after a timeout it returns null.
        waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
        return shadowOf(application).getNextStartedActivity();
    }

    /** Opens the activity that the manifest gives the intent, as the device would. */
    private ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // resolveActivity returns null when no activity of the manifest matches, and the
        // dereference then throws.
        String name = application.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }

    /** What an earlier run left: a region chosen; and the device: permissions given, Play services there. */
    private void earlierRun() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CommonUiTestSupport.installPlayServices(application);
        RegionSelectionStore.markRegionOpened(application);
        RegionService.getInstance().setUserRegion(new RegionMo("1", "Chennai"));
    }

    /** The start: the splash, then the home screen it opens, once its tabs are built. */
    private ActivityController<? extends Activity> startToHome() throws Exception {
        // Splash setup starts the next screen; its intent is caught, that screen is opened, and
        // home waits for its tabs.
        earlierRun();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return home(open(nextStarted()));
    }

    private static ActivityController<? extends Activity> home(ActivityController<? extends Activity> home) throws Exception {
        waitFor(() -> tabs(home.get()).getChildCount() > 0);
        return home;
    }

    /** Opens the link on the deep-link screen; returns what it starts, in order, once its runnables ran. */
    private List<Intent> follow(String path) throws Exception {
        // The link activity must finish at once; idling 1100 ms of looper time runs the runnables
        // it posted with a delay.
        Activity waker = open(new Intent(Intent.ACTION_VIEW, Uri.parse("partnerapp://partnerapps.example" + path))).get();
        assertTrue(waker.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        List<Intent> started = new ArrayList<>();
        // Robolectric hands back the most recent started intent first, so inserting each at the
        // front restores the start order.
        for (Intent intent; (intent = shadowOf(application).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        return started;
    }

    /** Follows a link to a home tab on the running home screen; returns the tab it shows. */
    private int followHome(ActivityController<? extends Activity> home, String path) throws Exception {
        // Every intent the link starts must be the home action, and each is delivered to the
        // running home screen as a new intent before the tab is read.
        for (Intent intent : follow(path)) {
            assertEquals(NavigationUrls.homeUrl, intent.getAction());
            home.newIntent(intent);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return tabs(home.get()).getCurrentTab();
    }

    private static int filmPage(Activity home) {
        // Reads the film tab's inner pager: 0 is Now Showing, 1 is Coming Soon. The casts fail
        // when another tab is showing.
        return ((ViewPager) ((Fragment) page(home)).getView().findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TabButtonContainer tabs(Activity home) {
        return (TabButtonContainer) home.findViewById(R.id.home_tab_container);
    }

    private static Object page(Activity home) {
        return ((FragmentTabView) home.findViewById(R.id.viewpager)).getCurrentFragment();
    }

    /** The update offer, among the dialogs shown (the film tab may show its banner too). */
    private AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            // The message is compared with updateMessage from the saved config copy, so a test
            // that replaces the server's config still matches the original text.
            if (dialog.isShowing() && message != null && message.getText().toString().equals(config.get("updateMessage").getAsString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void startGoesFromSplashToHomeWithThreeTabsAndBackTwiceExits() throws Exception {
        TicketNewActivity home = (TicketNewActivity) startToHome().get();
        // Three tabs with the film tab first; tapping the second must show the cinema list.
        assertEquals(3, tabs(home).getChildCount());
        assertTrue(page(home) instanceof FilmListModeFragment);
        tabs(home).getChildAt(1).findViewById(R.id.tab_real).performClick();
        assertTrue(page(home) instanceof CinemaListFragment);
        // With the saved config unchanged, no update dialog is shown.
        assertNull(updateDialog());

        // Back on a device reaches finish(): the first asks again, the second leaves.
        home.finish();
        assertFalse(home.isFinishing());
        home.finish();
        assertTrue(home.isFinishing());
    }

    @Test
    public void linksOpenTheirTabsAndPages() throws Exception {
        // One city, several cinemas: three tabs still, and /profile stays on the third.
        JsonArray one = new JsonArray();
        one.add(regions.get(0));
        server.data.add("regions", one);
        ActivityController<? extends Activity> home = startToHome();
        // Tab indices are 0 for films, 1 for cinemas and 2 for the profile; the utm_source query
        // does not change the target.
        assertEquals(1, followHome(home, "/cinematab"));
        assertTrue(page(home.get()) instanceof CinemaListFragment);
        assertEquals(2, followHome(home, "/profile?utm_source=mail"));
        assertTrue(page(home.get()) instanceof ProfileFragment);
        // /upcominglist stays on the film tab and turns its pager to page 1, and /nowplayinglist
        // turns it back to 0.
        assertEquals(0, followHome(home, "/upcominglist"));
        assertEquals(1, filmPage(home.get()));
        assertEquals(0, followHome(home, "/nowplayinglist"));
        assertEquals(0, filmPage(home.get()));

        String offers = "https://partnerapps.booking.example/apps/offer-list.html?regionid=1";
        // The offer URL goes in encoded. It must come out as two intents: the home action first,
        // then one whose data is the decoded URL.
        List<Intent> opened = follow("/opennativeurl?url=" + Uri.encode(offers));
        assertEquals(2, opened.size());
        assertEquals(NavigationUrls.homeUrl, opened.get(0).getAction());
        assertEquals(Uri.parse(offers), opened.get(1).getData());
        // The same link in a push: the receiver's context needs a new task for it.
        new TnMessageReceiver().onReceive(application, new Intent(TnMessageReceiver.ACTION_CLICK)
                .putExtra(TnMessageReceiver.DATA_BODY, "partnerapp://partnerapps.example/opennativeurl?url=" + Uri.encode(offers)));
        // The intent started from the push must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((shadowOf(application).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The second intent of a cinema-detail link resolves to CinemaDetailActivity, and the
        // query's id goes into the cinemaid extra.
        Intent other = follow("/cinemadetail?cinemaid=101").get(1);
        assertEquals(CinemaDetailActivity.class.getName(), application.getPackageManager()
                .resolveActivity(other, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals("101", other.getStringExtra("cinemaid"));

        // The right scheme and host with no path is not handled: navigate returns false.
        assertFalse(Navigator.navigate(application, "partnerapp://partnerapps.example"));

        // The filter names the host: the scheme on another host goes to VIEW and is not taken back in.
        String elsewhere = "partnerapp://other.example/profile";
        assertTrue(Navigator.navigate(application, elsewhere));
        assertNull(application.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(elsewhere)),
                PackageManager.MATCH_DEFAULT_ONLY));
    }

    /** Follows the link before the home screen exists; returns the home screen once its tabs are built. */
    private ActivityController<? extends Activity> coldLink(String path) throws Exception {
        earlierRun();
        List<Intent> started = follow(path);
        ActivityController<? extends Activity> home = open(started.get(0));
        home.newIntent(started.get(1));
        return home(home);
    }

    @Test
    public void onAFreshInstallAndAfterClearingTheCacheColdLinksPickTheThreeTabs() throws Exception {
        Activity home = coldLink("/profile").get();
        assertEquals(3, tabs(home).getChildCount());
        // With no stored count, there are three tabs and /profile selects the third.
        assertEquals(2, tabs(home).getCurrentTab());
        // Clearing the cache removes the stored count; the app's next start reads none again.
        PrefsCache.getInstance().clear();
        newProcess();
        // After the cache is cleared and the statics reset, onCreate runs again, so the
        // application binds AppInfo anew before the next link.
        application.onCreate();
        assertTrue(page(coldLink("/cinematab").get()) instanceof CinemaListFragment);
    }

    @Test
    public void aStoredCountUnderTwoGivesTwoTabsAndColdLinksPickTheirTabs() throws Exception {
        JsonArray one = new JsonArray();
        one.add(cinemas.get(0));
        server.data.add("cinemas", one);
        // The stored count of 1 is written before onCreate runs again, so the restarted
        // application reads it.
        PrefsCache.getInstance().putInt("KEY_THEATRE_COUNT", 1);
        newProcess();
        application.onCreate();
        ActivityController<? extends Activity> home = coldLink("/profile");
        // With a stored count under two there are only two tabs; /profile still shows the profile
        // page.
        assertEquals(2, tabs(home.get()).getChildCount());
        assertTrue(page(home.get()) instanceof ProfileFragment);
        // With no cinema tab, /cinematab falls back to tab 0.
        assertEquals(0, followHome(home, "/cinematab"));
    }

    @Test
    public void aNewerForcedVersionOpensTheStoreOnly() throws Exception {
        JsonObject update = config.deepCopy();
        // A higher versionCode with forceUpdate set must show an update dialog that cannot be
        // cancelled.
        update.addProperty("versionCode", 2);
        update.addProperty("forceUpdate", true);
        server.data.add("config", update);
        Activity home = startToHome().get();
        AlertDialog dialog = updateDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks that the button click posted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(application).getNextStartedActivity();
        // The store is opened on this app's own package, and the home screen finishes, leaving
        // only the store.
        assertEquals(Uri.parse("market://details?id=" + application.getPackageName()), market.getData());
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsCountDownThenRegionListAndSkipToHome() throws Exception {
        PartnerConfigResponse config = new PartnerConfigResponse();
        config.offerUrl = "https://partnerapps.booking.example/apps/offer-list.html";
        // The partner config travels to the ads screen as a Serializable extra.
        Intent intent = new Intent(NavigationUrls.adsUrl).putExtra("KEY_PARTNER_CONFIG", config);
        Activity ads = open(intent).get();
        assertEquals(config.offerUrl, shadowOf((WebView) ads.findViewById(R.id.webview)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second, the countdown must read 00:59 or 00:58; the pattern accepts either so
        // one tick more or less does not fail the test.
        assertTrue(text(ads, R.id.timerValue).matches("00:5[89]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After sixty more seconds, the screen finishes by itself and starts the region list,
        // passing the same config along.
        assertTrue(ads.isFinishing());
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(NavigationUrls.regionListUrl, next.getAction());
        assertEquals(config.offerUrl, ((PartnerConfigResponse) next.getSerializableExtra("KEY_PARTNER_CONFIG")).offerUrl);

        // Once the region is marked as opened, Skip must finish the ads screen and start the home
        // action.
        RegionSelectionStore.markRegionOpened(application);
        Activity skipped = open(intent).get();
        skipped.findViewById(R.id.adsSkip).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(NavigationUrls.homeUrl, shadowOf(application).getNextStartedActivity().getAction());
    }

    @Test
    public void noticeInfoShowsTitleAndHtmlDescription() throws Exception {
        TheatreNoticeMo notice = new TheatreNoticeMo();
        notice.title = "Rain alert";
        notice.description = "<p>Heavy rain is <b>expected</b> tonight.</p>";
        // openNotice starts the notice screen; nextStarted catches its intent, which is then
        // opened.
        NoticeNavigator.openNotice(notice);
        Activity info = open(nextStarted()).get();
        assertEquals("Rain alert", text(info, R.id.schedule_promotion_title));
        // The HTML tags are rendered away, and trim drops the line breaks that the paragraph adds
        // around the text.
        assertEquals("Heavy rain is expected tonight.", text(info, R.id.schedule_promotion_des).trim());
    }
}
