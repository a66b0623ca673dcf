/*
 * Drives the film tab of the home screen against BackendServer's JSON data through Robolectric. It
 * covers the tabs, the title bar, the now-showing and coming-soon lists with their filters and
 * empty states, will-watch with login, search, banners, the format dialog and the pending order
 * count. Each test opens the activity that the home action resolves to, finds child fragments, and
 * reads rows from the RecyclerView's CustomRecyclerAdapter, counting them by exact class. Checks
 * that depend on server replies wait in until, which idles the main looper in real time until a
 * condition holds or 15 seconds pass. chennai resets singletons, preferences and the user before
 * each test, and unbind clears the AppInfo and LocationService instances after it.
 */
package ticketnew.android.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ticketnew.android.commonui.CommonUiTestSupport;
import ticketnew.android.biz.order.GetOrderCountResponse;
import ticketnew.android.biz.order.OrderBusinessService;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.location.LocationService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.commonui.component.fragment.BaseCoordinatorFragment;
import ticketnew.android.commonui.component.listitem.item.StateItem;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;
import ticketnew.android.commonui.component.statemanager.layout.StateLayout;
import ticketnew.android.commonui.widget.banner.BannerItem;
import ticketnew.android.commonui.widget.common.UrlImageView;
import ticketnew.android.commonui.widget.filter.FilterItem;
import ticketnew.android.commonui.widget.filter.FilterView;
import ticketnew.android.commonui.widget.tab.FragmentTabView;
import ticketnew.android.commonui.widget.toolbar.TNTitleBar;
import ticketnew.android.commonui.widget.tooltip.TNTooltip;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.server.BackendServer;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.item.WarningItem;
import ticketnew.android.ui.film.activity.FilmListSearchActivity;
import ticketnew.android.ui.film.fragment.ComingFilmlistFragment;
import ticketnew.android.ui.film.fragment.FilmListModeFragment;
import ticketnew.android.ui.film.fragment.NowplayingFilmlistFragment;
import ticketnew.android.ui.film.item.ComingAwaitedItem;
import ticketnew.android.ui.film.item.ComingFilmGroupItem;
import ticketnew.android.ui.film.item.FilmBookItem;
import ticketnew.android.ui.film.item.FilmWillWatchItem;
import ticketnew.android.ui.region.RegionListActivity;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.utils.PrefsCache;

/**
 * The film tab against the backend stand-in, in Chennai (region 1): four films now showing (one,
 * Kerala Express, in a single format), nine coming, a notice, a top banner and a pop-up banner.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmTest {
    @BeforeClass
    public static void backend() {
        BackendServer.start();
    }

    /**
     * Resets what earlier tests leave behind: the cached LocationService, the located region,
     * stored preferences and the logged-in user. It then picks Chennai, region 1, as the user's
     * city.
     */
    @Before
    public void chennai() throws Exception {
        BackendServer.start();
        // The app's singletons outlive a test's application: AppInfo is bound to this one again.
        CommonUiTestSupport.initApp();
        // field opens the private static by reflection; setting it to null drops the
        // LocationService an earlier test held.
        field(LocationService.class, "instance").set(null, null);
        RegionService.getInstance().setlocateRegion(null);
        PrefsCache.getInstance().clear();
        UserManager.getInstance().logout();
        RegionService.getInstance().setUserRegion(new RegionMo("1", "Chennai"));
    }

    /** The next test's application binds them anew. */
    @After
    public void unbind() throws Exception {
        field(AppInfo.class, "instance").set(null, null);
        field(LocationService.class, "instance").set(null, null);
    }

    @Test
    public void homeHasTheTwoTabsTheSubtabTheCitySearchAndOffers() throws Exception {
        // A stored region count of 2 is put in before the home screen opens; the test then expects
        // the city button to lead to the region list.
        PrefsCache.getInstance().putInt("KEY_REGION_COUNT", 2);
        FilmListModeFragment home = home();
        TabLayout tabs = home.getView().findViewById(R.id.tab_layout);
        assertEquals("Now Showing", tabs.getTabAt(0).getText());
        assertEquals("Coming Soon", tabs.getTabAt(1).getText());
        Bundle link = new Bundle();
        link.putString("subtab", "1");
        // A subtab of "1" in the link bundle must move the inner pager to its second page, Coming
        // Soon.
        home.onPageSelect(link);
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.viewpager)).getCurrentItem());

        // titlebar is declared on BaseCoordinatorFragment, and getDeclaredField does not search
        // superclasses, so the base class is named here.
        TNTitleBar bar = (TNTitleBar) field(BaseCoordinatorFragment.class, "titlebar").get(home);
        // The seven-letter Chennai is cut to six letters plus two dots.
        assertTrue(bar.getLeftButton().getText().toString().startsWith("Chenna.."));
        bar.getLeftButton().performClick();
        // started pops the intent of the last started activity, so each click's intent is checked
        // and consumed before the next click.
        assertEquals(RegionListActivity.class.getName(), started().getComponent().getClassName());
        bar.getRightButton().performClick();
        assertEquals(NavigationUrls.filmSearchUrl, started().getAction());
        home.getView().findViewById(R.id.offers_layout).performClick();
        Intent offers = started();
        assertEquals(NavigationUrls.openUrlAction, offers.getAction());
        // The offers URL must end with the region id, 1.
        assertTrue(offers.getStringExtra("url").endsWith("1"));
    }

    @Test
    public void nowShowingListsTheRegionsFilmsBooksThemAndOffersTheLocatedCity() throws Exception {
        // The device is placed at 12.97, 77.59, which the app must report as Bengaluru, a city
        // other than the user's.
        CommonUiTestSupport.locateDevice(RuntimeEnvironment.getApplication(), LocationManager.GPS_PROVIDER, 12.97, 77.59);
        NowplayingFilmlistFragment now = child(home(), NowplayingFilmlistFragment.class);
        // Four films and one notice row must arrive; the notice row must then be the first row.
        until(() -> count(now, FilmBookItem.class) == 4 && count(now, WarningItem.class) == 1);
        assertEquals(WarningItem.class, items(now).get(0).getClass());
        assertEquals(1, count(now, BannerItem.class));
        until(() -> dialog("You are in Bengaluru, Do you want to change to current city?") != null);

        // Kerala Express has a single format, so its book button must go straight to theatre
        // selection with that version and language, without a format dialog.
        row(now, film(now, "Kerala Express")).findViewById(R.id.film_book).performClick();
        String booking = started().getStringExtra("url");
        // The URL is the assertion message, so a failure shows what was opened.
        assertTrue(booking, booking.contains("select-theatre.html") && booking.endsWith("&version=2D&language=Malayalam"));
        // Tapping the row itself, not its book button, opens the film's detail page.
        row(now, film(now, "River of Stars")).performClick();
        assertTrue(started().getStringExtra("url").contains("movie-detail.html?appid=partnerapp&theme=teal&regionid=1&movieid=1"));

        ((AlertDialog) dialog("You are in Bengaluru, Do you want to change to current city?")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("2", RegionService.getInstance().getUserRegion().id);
        until(() -> count(now, FilmBookItem.class) == 5);
    }

    @Test
    public void aFilterWithNoMatchLeavesTheEmptyRowWhoseButtonClearsIt() throws Exception {
        NowplayingFilmlistFragment now = child(home(), NowplayingFilmlistFragment.class);
        until(() -> count(now, FilmBookItem.class) == 4);
        // Malayalam under the first key leaves one film; adding 3D under the second key leaves
        // none, and a StateItem row takes their place.
        pick(now, 0, "Malayalam");
        until(() -> count(now, FilmBookItem.class) == 1);
        pick(now, 1, "3D");
        until(() -> count(now, StateItem.class) == 1 && count(now, FilmBookItem.class) == 0);
        ArrayList<View> clear = new ArrayList<>();
        // findViewsWithText matches any view whose text contains Clear, ignoring case, inside that
        // empty row.
        row(now, items(now).get(indexOf(now, StateItem.class))).findViewsWithText(clear, "Clear", View.FIND_VIEWS_WITH_TEXT);
        clear.get(0).performClick();
        until(() -> count(now, FilmBookItem.class) == 4);
    }

    @Test
    public void withoutFilmsTheNowShowingPageIsEmptyAndItsButtonRetries() throws Exception {
        JsonObject data = BackendServer.start().data;
        // The films are removed and an empty array put in, so both tabs load nothing.
        JsonElement films = data.remove("films");
        data.add("films", new JsonArray());
        FilmListModeFragment home = home();
        NowplayingFilmlistFragment now = child(home, NowplayingFilmlistFragment.class);
        try {
            // Both pages must reach EmptyState, which shows that the coming-soon page is also fed
            // from films.
            until(() -> "EmptyState".equals(now.getState()) && "EmptyState".equals(child(home, ComingFilmlistFragment.class).getState()));
        } finally {
            // Restores the films even if the wait times out, so later tests see the full data.
            data.add("films", films);
        }
        ArrayList<View> retry = new ArrayList<>();
        now.getView().findViewsWithText(retry, "Clear", View.FIND_VIEWS_WITH_TEXT);
        // The films are already back, so the Clear button on the empty page acts as a retry and
        // reloads the four films.
        retry.get(0).performClick();
        until(() -> count(now, FilmBookItem.class) == 4);
    }

    @Test
    public void comingSoonGroupsByDateWithTheAwaitedStripAndWillWatchNeedsLogin() throws Exception {
        ComingFilmlistFragment coming = child(home(), ComingFilmlistFragment.class);
        // Nine will-watch rows, nine group headers and one awaited strip must arrive.
        until(() -> count(coming, FilmWillWatchItem.class) == 9 && count(coming, ComingAwaitedItem.class) == 1);
        assertEquals(9, count(coming, ComingFilmGroupItem.class));
        pick(coming, 0, "Telugu");
        // This is checked right after the click, without until, so the Telugu filter must apply on
        // the click without waiting for a reply.
        assertEquals(2, count(coming, FilmWillWatchItem.class));
        // Going back to All restores the full list, so the index lookups below find the first
        // will-watch row of all films.
        pick(coming, 0, "All");

        FilmWillWatchItem first = (FilmWillWatchItem) items(coming).get(indexOf(coming, FilmWillWatchItem.class));
        // Logged out, the favourite button must open LoginActivity; next pops intents on each poll
        // until that class appears.
        row(coming, first).findViewById(R.id.film_favourite).performClick();
        until(() -> "ticketnew.android.user.ui.LoginActivity".equals(next()));
        UserManager.getInstance().cancelLogin();
        idle(500);
        // Cancelling the login leaves the film's will-watch flag false.
        assertFalse(((FilmMo) first.data).willWatch);

        login();
        row(coming, first).findViewById(R.id.film_favourite).performClick();
        until(() -> "Added to your will-watch list".equals(ShadowToast.getTextOfLatestToast()));
        // The first will-watch row is looked up again instead of reusing first, and its flag must
        // turn true once the server has answered.
        until(() -> ((FilmMo) ((FilmWillWatchItem) items(coming).get(indexOf(coming, FilmWillWatchItem.class))).data).willWatch);
    }

    @Test
    public void searchHighlightsNarrowsLocallyAndOpensTheFilm() throws Exception {
        // setup runs the search activity through create, start and resume, so its views exist at
        // once.
        FilmListSearchActivity search = Robolectric.buildActivity(FilmListSearchActivity.class,
                new Intent(NavigationUrls.filmSearchUrl)).setup().get();
        EditText text = search.findViewById(R.id.common_search_edit_text);
        RecyclerView list = search.findViewById(R.id.region_list);
        StateLayout state = search.findViewById(R.id.state_layout);
        text.setText("river");
        until(() -> list.getAdapter().getItemCount() == 1);
        FilmMo river = (FilmMo) ((CustomRecyclerAdapter) list.getAdapter()).getItemData().get(0).data;
        // The match is wrapped in a red font tag while keeping the title's own case: the query
        // river marks River.
        assertEquals("<font color=#FF0000>River</font> of Stars", river.displayName);

        text.setText("rivers");
        // rivers matches no title, so the state layout shows EmptyState.
        until(() -> "EmptyState".equals(state.getState()));
        text.setText("");
        // Clearing the text hides the state layout at once, without waiting.
        assertEquals(View.GONE, state.getVisibility());

        text.setText("river");
        // Waits for CoreState and for the single row to be laid out, so getChildAt(0) has a view
        // to click.
        until(() -> "CoreState".equals(state.getState()) && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(started().getStringExtra("url").endsWith("&regionid=1&movieid=1"));
    }

    @Test
    public void bannerTapsAndTheFormatDialogOpenTheirPages() throws Exception {
        FilmListModeFragment home = home();
        NowplayingFilmlistFragment now = child(home, NowplayingFilmlistFragment.class);
        // Waits for both the pop-up banner dialog and the four films.
        until(() -> ShadowDialog.getLatestDialog() != null && count(now, FilmBookItem.class) == 4);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Tapping the pop-up banner must dismiss it and open the detail page of film 12.
        popup.findViewById(R.id.banner_container).performClick();
        assertFalse(popup.isShowing());
        assertTrue(started().getStringExtra("url").endsWith("movie-detail.html?movieid=12"));
        // The tooltip is held in a private field of FilmListModeFragment; it must then be showing.
        until(() -> ((TNTooltip) get(FilmListModeFragment.class, "tooltip", home)).isShowing());

        ((View) first(row(now, items(now).get(indexOf(now, BannerItem.class))), UrlImageView.class).getParent()).performClick();
        assertEquals(NavigationUrls.offerListUrl, started().getAction());

        // River of Stars has more than one format, so booking it shows a dialog with two language
        // rows.
        row(now, film(now, "River of Stars")).findViewById(R.id.film_book).performClick();
        ListView formats = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, formats.getAdapter().getCount());
        // getView(1) builds the second row, Telugu, and the second chip in its flex box picks 3D.
        View telugu = formats.getAdapter().getView(1, null, formats);
        assertEquals("Telugu", ((TextView) telugu.findViewById(R.id.language_name)).getText().toString());
        ((ViewGroup) telugu.findViewById(R.id.flexboxlayout)).getChildAt(1).performClick();
        assertTrue(started().getStringExtra("url").endsWith("&movieid=1&version=3D&language=Telugu"));
    }

    @Test
    public void pendingOrdersAreCountedForTheUser() throws Exception {
        // Order counts need a logged-in user, so login runs first.
        login();
        final GetOrderCountResponse[] counts = new GetOrderCountResponse[1];
        new OrderBusinessService().getOrderCount(new OnHermesResponseListener() {
            public void onPrepare() {
            }

            public void onSuccess(HermesResponse response) {
                counts[0] = (GetOrderCountResponse) response.response;
            }

            public void onFail(int code, String message) {
            }
        });
        until(() -> counts[0] != null);
        // The first entry is PENDING with a count of 1, and the second is UNPAY.
        assertEquals("PENDING", counts[0].get(0).status);
        assertEquals(1, counts[0].get(0).count);
        assertEquals("UNPAY", counts[0].get(1).status);
    }

    /** The film tab, the first of the home screen that the home action opens. */
    private FilmListModeFragment home() throws Exception {
        Intent intent = new Intent(NavigationUrls.homeUrl);
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        Activity home = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        until(() -> ((ViewGroup) home.findViewById(R.id.home_tab_container)).getChildCount() > 0);
        idle(50);
        return (FilmListModeFragment) ((FragmentTabView) home.findViewById(R.id.viewpager)).getCurrentFragment();
    }

    /**
     * Looks only at the parent's direct child fragments, returns the first one of that type, and
     * fails the test if there is none.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Logs in through LoginServiceImpl and waits for the model. It then stores its token and
     * session, so later requests are sent as that user.
     */
    private static void login() throws Exception {
        final LoginModel[] login = new LoginModel[1];
        new LoginServiceImpl().login("9876543210", null, "asha1234", new Callback<LoginModel>() {
            public void onSuccess(LoginModel model) {
                login[0] = model;
            }

            public void onError(int code, String message) {
            }
        });
        until(() -> login[0] != null);
        UserManager.getInstance().saveCredentials(login[0].token, login[0].session);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    private static List<RecyclerDataItem> items(Fragment fragment) {
        return ((CustomRecyclerAdapter) list(fragment).getAdapter()).getItemData();
    }

    /**
     * The adapter's own lookup. It returns a position that items, row and get use together.
     */
    private static int indexOf(Fragment fragment, Class<?> type) {
        return ((CustomRecyclerAdapter) list(fragment).getAdapter()).indexOfItem(type);
    }

    /**
     * Compares exact classes, so an item of a subclass of type is not counted.
     */
    private static int count(Fragment fragment, Class<?> type) {
        int count = 0;
        for (Object item : items(fragment)) {
            count += item.getClass() == type ? 1 : 0;
        }
        return count;
    }

    /**
     * Matches displayName exactly and fails the test when no film row has that name.
     */
    private static RecyclerDataItem film(Fragment fragment, String name) {
        for (RecyclerDataItem item : items(fragment)) {
            if (item.data instanceof FilmMo && name.equals(((FilmMo) item.data).displayName)) {
                return item;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The row of the item, scrolled into view. */
    private static View row(Fragment fragment, RecyclerDataItem item) throws InterruptedException {
        RecyclerView list = list(fragment);
        int position = items(fragment).indexOf(item);
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an option of the filter row's key as a user does: the key, then the option in its list. */
    private static void pick(Fragment fragment, int key, String option) throws InterruptedException {
        idle(400);
        FilterView filters = first(row(fragment, items(fragment).get(indexOf(fragment, FilterItem.class))), FilterView.class);
        filters.getChildAt(key * 2).performClick();
        idle(200);
        ListView options = (ListView) first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i))) {
                options.getAdapter().getView(i, null, options).performClick();
            }
        }
    }

    /**
     * Searches depth first, checking the view before its children, and returns null when nothing
     * of that type is found.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog shown with that message, or null. */
    private static Dialog dialog(String message) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.getWindow().getDecorView().findViewsWithText(found, message, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return shown;
            }
        }
        return null;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns null when nothing was started or when the intent names no component, as with an
     * action-only intent.
     */
    private static String next() {
        Intent intent = started();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Wraps reflection errors in AssertionError, so it can be called from a BooleanSupplier, which
     * cannot throw checked exceptions.
     */
    private static Object get(Class<?> type, String name, Object owner) {
        try {
            return field(type, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getDeclaredField finds only fields declared on type itself, not inherited ones;
     * setAccessible opens private fields.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Works in 10 ms steps. The real sleep lets background replies come in, and idleFor moves the
     * looper's clock by the same 10 ms and runs what is due. A value of 50 gives five steps, and
     * 15 gives two, since the loop runs for steps 0 and 10.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long step = 0; step < millis; step += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the main looper, with the clock moving on, until the replies that the condition waits for are in. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each 20 ms idle, so one that already holds returns
        // without idling. After 15 seconds of real time the assertion fails with timed out.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); idle(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
