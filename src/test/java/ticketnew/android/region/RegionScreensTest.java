/*
 * Tests the region picker, the in-app web page and the offer list screen, each started the way the
 * app starts it: an intent action that the manifest resolves to an activity. setUp clears the
 * LocationService singleton and RegionService.service so every test builds fresh ones, and it
 * records every "cityChanged" local broadcast in broadcasts. await moves the main looper 50 ms at
 * a time while real time passes, for up to ten seconds. rows flattens the picker's adapter into
 * one string, so a single assertion can check the whole list. The web tests call the
 * WebViewClient's callbacks directly.
 */
package ticketnew.android.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import ticketnew.android.commonui.CommonUiTestSupport;
import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.location.LocationService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.server.BackendServer;
import ticketnew.android.ui.R;
import ticketnew.android.ui.h5.H5Activity;
import ticketnew.android.ui.offers.activity.OffersListActivity;
import ticketnew.android.ui.offers.url.OfferListUrls;
import ticketnew.android.ui.region.RegionListActivity;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.web.util.WebCacheUtils;

/** The region area's screens as the app starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegionScreensTest {

    /**
     * Rebuilt for each test by CommonUiTestSupport.initApp.
     */
    private Application application;
    /**
     * Actions of received "cityChanged" broadcasts, in arrival order. JUnit makes a new test
     * instance per test, so the list starts empty each time.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        application = CommonUiTestSupport.initApp();
        // Clearing the private static instance field by reflection stops one test's
        // LocationService, and its location state, from being reused by the next.
        Field instance = LocationService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RegionService.service = null;
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("cityChanged"));
    }

    /** Starts the activity the manifest gives for the intent's action. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws Exception {
        // The manifest must declare an activity for the intent's action, or resolveActivity
        // returns null here.
        String name = application.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume and makes it visible before
        // the activity is returned.
        return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
    }

    private Intent nextStarted(Activity activity) {
        // Consumes the intent, so a second call returns the next started activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper, its clock following the real one, until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each failed check first asserts the ten-second limit, then sleeps 20 ms of real time and
        // moves the looper clock 50 ms. Timed work and background results therefore both get a
        // chance to land.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The picker's rows: "#" and the title for a group, "@" for the locate row, else the city. */
    private static String rows(RegionListActivity picker) {
        RecyclerView list = picker.findViewById(R.id.region_list);
        List<String> rows = new ArrayList<>();
        for (RecyclerDataItem item : ((CustomRecyclerAdapter) list.getAdapter()).getItemData()) {
            Object data = item.data;
            rows.add(data instanceof String ? "#" + data : data == null ? "@"
                    : Html.fromHtml(((RegionMo) data).name).toString());
        }
        return String.join(" ", rows);
    }

    private RegionListActivity picker() throws Exception {
        final RegionListActivity picker = start(new Intent(NavigationUrls.regionListUrl));
        // "#M" is the last group header, so its presence shows the full list has loaded.
        await(() -> rows(picker).contains("#M"));
        return picker;
    }

    private static View row(RegionListActivity picker, int position) throws Exception {
        final RecyclerView list = picker.findViewById(R.id.region_list);
        // A view holder exists only after layout has bound that position, hence the wait.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touchLetter(RegionListActivity picker, int index, int letters) {
        View bar = picker.findViewById(R.id.quick_alphabetic);
        // Touches the middle of the letter's band. For index 3 of 6 letters on a bar of height h,
        // y = h × 3.5 / 6.
        float y = bar.getHeight() * (index + 0.5f) / letters;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
    }

    private static int firstShown(RegionListActivity picker) throws Exception {
        RecyclerView list = picker.findViewById(R.id.region_list);
        // Gives the jump 100 ms of looper time to finish scrolling before the first visible row is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static EditText searchBox(RegionListActivity picker) {
        return picker.findViewById(R.id.common_search_edit_text);
    }

    /** Play services on the device and its location, as a device would have them. */
    @Test
    public void regionPickerShowsFiltersAndPicksACity() throws Exception {
        final RegionListActivity picker = picker();
        // Positions run from 0: the locate header, the locate row "@", the popular group at 2,
        // then the letter groups, with "#C" at 8.
        assertEquals("#Detect My Location @ #Popular city Bengaluru Chennai Mumbai #B Bengaluru"
                + " #C Chennai Coimbatore #K Kochi #M Madurai Mumbai", rows(picker));
        // With six bands, band 3 scrolls to position 8 ("#C") and band 1 to position 2 (the
        // popular header).
        touchLetter(picker, 3, 6);
        assertEquals(8, firstShown(picker));
        touchLetter(picker, 1, 6);
        assertEquals(2, firstShown(picker));

        // "Ai" matches Chennai, Madurai and Mumbai, so matching ignores case. The filtered list
        // has no headers and no locate row.
        searchBox(picker).setText("Ai");
        await(() -> rows(picker).equals("Chennai Madurai Mumbai"));
        // Position 2 of the filtered list is Mumbai.
        row(picker, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mumbai", RegionService.getInstance().getUserRegion().name);
        // The picked city's id "6" is stored as the selected region, and exactly one "cityChanged"
        // broadcast follows.
        assertEquals("6", PrefsCache.getInstance().getString("selected_region_id"));
        assertEquals(Collections.singletonList("cityChanged"), broadcasts);
        assertEquals(NavigationUrls.homeUrl, nextStarted(picker).getAction());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void searchWithNoResultAndNoLeavingWithoutACity() throws Exception {
        final RegionListActivity picker = picker();
        searchBox(picker).setText("zz");
        // With no matches, the "no result" view replaces the list.
        await(() -> picker.findViewById(R.id.search_no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picker.findViewById(R.id.region_list).getVisibility());

        // The first back press only clears the search. The second keeps the screen open because no
        // city has been picked, and no broadcast is sent.
        picker.onBackPressed();
        assertEquals("", searchBox(picker).getText().toString());
        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void theDevicesLocationNamesTheCityToPick() throws Exception {
        // The device has a network fix before the picker opens.
        CommonUiTestSupport.locateDevice(application, LocationManager.NETWORK_PROVIDER, 11.02, 76.96);

        final RegionListActivity picker = picker();
        // Position 1 is the locate row, which shows the city found for the fix.
        final TextView located = row(picker, 1).findViewById(R.id.oscar_region_name);
        await(() -> "Coimbatore".contentEquals(located.getText()));
        row(picker, 1).performClick();
        // Tapping the located row selects Coimbatore, whose id is "3".
        assertEquals("3", RegionService.getInstance().getUserRegion().id);
    }

    @Test
    public void aFixThatComesAfterTheRequestStillNamesTheCity() throws Exception {
        // Play services and the network provider are on, but no fix exists yet. The test waits for
        // the app to register a location listener and only then supplies the fix.
        LocationManager locations = CommonUiTestSupport.installPlayServices(application);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        final RegionListActivity picker = picker();
        await(() -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        CommonUiTestSupport.locateDevice(application, LocationManager.NETWORK_PROVIDER, 11.02, 76.96);
        final TextView located = row(picker, 1).findViewById(R.id.oscar_region_name);
        await(() -> "Coimbatore".contentEquals(located.getText()));
    }

    @Test
    public void withLocationOffTheSettingsAreAskedAndARefusalOffersRetry() throws Exception {
        LocationManager locations = CommonUiTestSupport.installPlayServices(application);
        // With both providers off, the picker is expected to ask for the location settings screen
        // for a result.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        final RegionListActivity picker = picker();
        await(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Returning RESULT_CANCELED from settings makes the locate row offer "Retry".
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        final TextView located = row(picker, 1).findViewById(R.id.oscar_region_name);
        await(() -> located.getText().toString().endsWith("Retry"));
    }

    /** A main-frame GET of the url, as the WebView asks its client. */
    private static WebResourceRequest request(final String url) {
        // A main-frame GET with no redirect, no gesture and empty headers, for passing to
        // shouldInterceptRequest and onReceivedError.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private H5Activity webPage(String url) throws Exception {
        // The url and title extras tell the page what to load and what to show in its title bar.
        return start(new Intent(NavigationUrls.openUrlAction).putExtra("url", url).putExtra("title", "Help"));
    }

    @Test
    public void webPageLoadsWithProgressAndHandsAppLinksToTheNavigator() throws Exception {
        H5Activity page = webPage("https://m.cinema-booking.example/help-feedback.html");
        WebView webView = page.findViewById(R.id.webview);
        ProgressBar progress = page.findViewById(R.id.loading_progress);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals("https://m.cinema-booking.example/help-feedback.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());

        // The progress bar shows while loading, carrying the chrome client's percentage, and hides
        // once the page finishes.
        client.onPageStarted(webView, "https://m.cinema-booking.example/help-feedback.html", null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        client.onPageFinished(webView, "https://m.cinema-booking.example/help-feedback.html");
        assertEquals(View.GONE, progress.getVisibility());

        // An app-scheme link returns true, meaning the page does not load it itself; the navigator
        // instead starts the offer list action, which resolves to OffersListActivity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "partnerapp://partnerapps.example/offerlist?from=help"));
        Intent offers = nextStarted(page);
        assertEquals(NavigationUrls.offerListUrl, offers.getAction());
        assertEquals(OffersListActivity.class.getName(),
                application.getPackageManager().resolveActivity(offers, 0).activityInfo.name);
        // An ordinary https link is loaded in the same WebView.
        client.shouldOverrideUrlLoading(webView, "https://m.cinema-booking.example/faq.html");
        assertEquals("https://m.cinema-booking.example/faq.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aMailtoLinkGoesToEmailAndAPageErrorEndsTheProgress() throws Exception {
        H5Activity page = webPage("https://m.cinema-booking.example/help-feedback.html");
        WebView webView = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A mailto link becomes an ACTION_SENDTO intent: the address is taken from the
        // scheme-specific part and the subject from the query.
        client.shouldOverrideUrlLoading(webView, "mailto:care@cinema-booking.example?subject=Refund");
        Intent mail = nextStarted(page);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("care@cinema-booking.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Refund", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        client.onPageStarted(webView, "https://m.cinema-booking.example/help-feedback.html", null);
        // A load error after the page has started must also hide the progress bar.
        client.onReceivedError(webView, request("https://m.cinema-booking.example/help-feedback.html"),
                new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                    public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
                });
        assertEquals(View.GONE, page.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void theDownloadedWebPackageIsServedToThePage() throws Exception {
        // Refreshes the web package for this version string. Once the stored KEY_WEBVIEW_CACHE
        // equals it, the download has finished.
        WebCacheUtils.refreshCache("20261216");
        await(() -> "20261216".equals(PrefsCache.getInstance().getString("KEY_WEBVIEW_CACHE")));
        H5Activity page = webPage(CsbConfig.partnerAppsUrl() + "offer-list.html");
        WebView webView = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A request under partnerAppsUrl is answered from the package as text/html, with the same
        // bytes as the site file. Scanner with the "\\A" delimiter reads the whole stream as one
        // token.
        WebResourceResponse cached = client.shouldInterceptRequest(webView,
                request(CsbConfig.partnerAppsUrl() + "offer-list.html"));
        assertEquals("text/html", cached.getMimeType());
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/site/offer-list.html").toPath()), "UTF-8"),
                new Scanner(cached.getData(), "UTF-8").useDelimiter("\\A").next());
        // Hosts outside the package return null, so the WebView fetches them itself.
        assertNull(client.shouldInterceptRequest(webView, request("https://m.cinema-booking.example/help-feedback.html")));
    }

    @Test
    public void offerListOpensTheRegionsOfferPageInTheWebPage() throws Exception {
        // With region id "2" selected, the offer list opens the web page at OfferListUrls.getUrl()
        // plus that id, titled "Offers", and finishes itself.
        RegionService.getInstance().setUserRegion(new RegionMo("2", "Bengaluru"));
        Activity offers = start(new Intent(NavigationUrls.offerListUrl));

        Intent page = nextStarted(offers);
        assertEquals(H5Activity.class.getName(),
                application.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertEquals("Offers", page.getStringExtra("title"));
        assertEquals(OfferListUrls.getUrl() + "2", page.getStringExtra("url"));
        assertTrue(offers.isFinishing());
    }
}
