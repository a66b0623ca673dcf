/*
 * Runs H5Activity against the local backend under Robolectric. Each test opens the page from
 * FakeHome while signed out, then plays the page's script through the H5Bridge JavaScript
 * interface and reads the last evaluated script as the page's answer. call covers answers made on
 * the main thread, while awaitReply and awaitStarted poll for work done on background requests,
 * idling the main looper between sleeps. The tests cover the bars, menu, link handling, the back
 * key, pull-to-refresh, progress, keyboard events, and mtop calls with and without login.
 */
package ticketnew.android.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ticketnew.android.infrastructure.app.AppFlags;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.server.BackendServer;
import ticketnew.android.ui.R;
import ticketnew.android.ui.activity.TicketNewActivity;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.ui.LoginActivity;
import ticketnew.android.user.ui.widget.LoginEditText;
import ticketnew.android.web.core.WebIntentHandler;
import ticketnew.android.web.refresh.H5PullContainer;
import ticketnew.android.web.ui.H5Activity;
import ticketnew.android.web.view.H5Progress;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private H5Activity activity;
    /**
     * The WebView inside the pull container; its shadow records loads, evaluated scripts, reloads
     * and history.
     */
    private WebView webView;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** Starts logged out, with AppInfo (made once a process) pointed at this test's application. */
    @Before
    public void openPageFromFakeHome() {
        BackendServer.start();
        // Robolectric gives each test a new application, so the singleton would otherwise keep the
        // first test's.
        ReflectionHelpers.setField(AppInfo.getInstance(), "application", RuntimeEnvironment.getApplication());
        // Tests that need a login, such as the mtop ones, rely on starting signed out.
        UserManager.getInstance().logout();
        FakeHome home = Robolectric.setupActivity(FakeHome.class);
        home.findViewById(R.id.tv_fake_home).performClick();
        // Robolectric records the start rather than launching it, so the H5Activity is built here
        // from that very intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.pc_h5_container);
        webView = (WebView) container.getChildAt(container.getChildCount() - 1);
        // Posted work, such as the first load, runs only when the main looper is idled.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the page's script: a call through the bridge, and what the script is handed back. */
    private String call(String message) {
        ((WebIntentHandler) shadowOf(webView).getJavascriptInterface("H5Bridge")).postMessage(message);
        // Idling first lets any posted answer reach the WebView before the last evaluated script
        // is read as the reply.
        idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Waits for the reply of a call whose answer comes from a background request. */
    private String awaitReply(String callbackId) throws InterruptedException {
        // 200 rounds of 50 ms give about ten seconds. Matching the callbackId skips scripts
        // evaluated for other calls or events.
        for (int i = 0; i < 200; i++) {
            idle();
            String reply = shadowOf(webView).getLastEvaluatedJavascript();
            if (reply != null && reply.contains("\"callbackId\":\"" + callbackId + "\"")) {
                return reply;
            }
            // Sleeping with the looper free lets the background request finish and post its
            // answer.
            Thread.sleep(50);
        }
        throw new AssertionError("no reply to " + callbackId);
    }

    /** Waits for the screen the app opens from a background request, such as the login screen. */
    private static Intent awaitStarted() throws InterruptedException {
        // 200 rounds of 20 ms give about four seconds. Starts are read from the application, not
        // the H5Activity.
        for (int i = 0; i < 200; i++) {
            idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen opened");
    }

    @Test
    public void fakeHomeOpensPageWithItsBarsAndPlugin() {
        assertEquals("https://daily.cinema.example/movie/test.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("-DEFAULT-", ((TextView) activity.findViewById(R.id.h5_nav_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.pb_h5_progress) instanceof H5Progress);
        assertTrue(webView.getParent() instanceof H5PullContainer);
        // The reply echoes the callbackId and carries the plugin's answer under its action name.
        String reply = call("{\"action\":\"externalPlugin\",\"callbackId\":\"7\"}");
        assertTrue(reply, reply.contains("\"callbackId\":\"7\"") && reply.contains("\"externalPlugin\":\"by jordan!\""));
    }

    @Test
    public void unknownActionIsAnsweredNotFound() {
        String reply = call("{\"action\":\"noSuchAction\",\"callbackId\":\"8\"}");
        assertTrue(reply, reply.contains("\"callbackId\":\"8\"") && reply.contains("\"error\":\"NOT_FOUND\""));
    }

    @Test
    public void pageFollowsLinksMailTelBackAndMenu() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An https link is loaded in the same WebView.
        client.shouldOverrideUrlLoading(webView, "https://daily.cinema.example/movie/next.html");
        idle();
        assertEquals("https://daily.cinema.example/movie/next.html", shadowOf(webView).getLastLoadedUrl());
        // mailto becomes ACTION_SENDTO: the address fills both the data and EXTRA_EMAIL, and the
        // subject query becomes EXTRA_SUBJECT.
        client.shouldOverrideUrlLoading(webView, "mailto:help@cinema.example?subject=Seats");
        idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("help@cinema.example", mail.getData().getSchemeSpecificPart());
        assertArrayEquals(new String[]{"help@cinema.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Seats", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // A link in the app's own scheme opens TicketNewActivity instead of being loaded.
        client.shouldOverrideUrlLoading(webView, "partnerapp://partnerapps.example/profile");
        idle();
        assertEquals("ticketnew.android.ui.activity.TicketNewActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(webView, "tel:12345");
        idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        // With two history entries, back steps back once and the screen stays open;
        // backAtTheFirstPageClosesIt shows the case with none.
        shadowOf(webView).pushEntryToHistory("https://daily.cinema.example/movie/test.html");
        shadowOf(webView).pushEntryToHistory("https://daily.cinema.example/movie/next.html");
        activity.onBackPressed();
        idle();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The more button opens a popup whose rows report their tag to the page; the third row
        // carries "refresh".
        activity.findViewById(R.id.h5_nav_more).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) menu.getContentView();
        assertEquals("Copy Link", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(2).performClick();
        idle();
        String event = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(event, event.contains("\"action\":\"toolbarMenuClick\"") && event.contains("\"tag\":\"refresh\""));

        // Taps on the title and menu text are passed to the page as events, while the close button
        // finishes the screen.
        activity.findViewById(R.id.h5_nav_title).performClick();
        idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"action\":\"titleClick\""));
        activity.findViewById(R.id.h5_nav_menu_text).performClick();
        idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"action\":\"optionMenu\""));
        activity.findViewById(R.id.h5_nav_close).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtTheFirstPageClosesIt() {
        // No history is pushed, so back finishes the screen instead of going back.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullRefreshProgressAndKeyboardReachThePage() {
        // The page turns on pull-to-refresh and the progress bar through the bridge before the
        // drag and load are tried.
        call("{\"action\":\"pullRefresh\",\"param\":{\"pullRefresh\":true}}");
        call("{\"action\":\"showProgressBar\",\"param\":{\"showProgress\":true}}");
        View container = activity.findViewById(R.id.pc_h5_container);
        long t = SystemClock.uptimeMillis();
        // A drag at x 100 from y 10 down to y 600, then a release, is far enough to trigger
        // exactly one reload.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            container.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        String url = "https://daily.cinema.example/movie/test.html";
        View progress = activity.findViewById(R.id.pb_h5_progress);
        // The progress view is shown when a load starts and hidden when it finishes, and the
        // provider line is built from the URL's host.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("This page is provided by daily.cinema.example",
                ((TextView) activity.findViewById(R.id.tv_h5_provider)).getText().toString());

        // Laying the content out at 1000 by 1000 and then 1000 by 100 drops the visible height by
        // 900. The global layout listener reports this as the keyboard opening, along with the
        // page URL.
        View content = activity.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1000, 1000);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        content.layout(0, 0, 1000, 100);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        String event = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(event, event.contains("\"action\":\"keyboardBecomeVisible\"") && event.contains(url));
    }

    @Test
    public void mtopWithBadParamsAnswersParamError() {
        // Data given as a string, with no version, is refused at once, so call reads the reply
        // without waiting for a background request.
        String reply = call("{\"action\":\"mtop\",\"callbackId\":\"9\",\"param\":{\"name\":\"a.b\",\"data\":\"x\"}}");
        assertTrue(reply, reply.contains("\"callbackId\":\"9\"") && reply.contains("\"ret\":\"HY_PARAM_ERR\""));
    }

    @Test
    public void mtopCallReachesTheBackendAndAnswersThePage() throws InterruptedException {
        // Valid calls go to the backend on a background request, so the reply is awaited. A known
        // API returns its data, and an unknown one returns an error with code 40004.
        call("{\"action\":\"mtop\",\"callbackId\":\"11\",\"param\":{\"name\":\"ticketnew.partner.app.movie.detail\","
                + "\"version\":\"1.0\",\"data\":{\"movieId\":1}}}");
        String reply = awaitReply("11");
        assertTrue(reply, reply.contains("\"data\":{") && reply.contains("River of Stars"));
        call("{\"action\":\"mtop\",\"callbackId\":\"12\",\"param\":{\"name\":\"ticketnew.app.no.such\"}}");
        reply = awaitReply("12");
        assertTrue(reply, reply.contains("\"error\":{") && reply.contains("\"code\":\"40004\""));
    }

    @Test
    public void mtopNeedingLoginWhileLoggedOutAnswersLoginFailed() throws InterruptedException {
        // With login YES and no session, the call opens the login screen and waits for its
        // outcome.
        call("{\"action\":\"mtop\",\"callbackId\":\"10\",\"param\":{\"name\":\"ticketnew.app.user.profile\",\"login\":\"YES\"}}");
        Intent login = awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The user leaves the login screen without signing in.
        UserManager.getInstance().onLoginCancel();
        String reply = awaitReply("10");
        assertTrue(reply, reply.contains("\"code\":\"1050\"") && reply.contains("\"msg\":\"login failed\""));
    }

    @Test
    public void aNavBarTapAfterConfirmingAPendingOrderReturnsToTheProfileTab() throws InterruptedException {
        // The page start names the order-detail page before the confirmation is sent.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://partnerapps.booking.example/apps/order-detail.html", null);
        call("{\"action\":\"mtop\",\"callbackId\":\"13\",\"param\":{\"name\":\"ticketnew.app.trade.confirmPendingOrder\","
                + "\"login\":\"YES\",\"data\":{\"orderId\":\"5001\"}}}");
        // The login screen the call opened is built from its captured intent and signed in with
        // the entered mobile and password, after which the confirmation answers true.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, awaitStarted()).setup().get();
        ((LoginEditText) login.findViewById(R.id.fragment_normal_login_account)).setText("9876543210");
        ((LoginEditText) login.findViewById(R.id.fragment_normal_login_pwd)).setText("asha1234");
        login.findViewById(R.id.fragment_normal_login_btn).performClick();
        assertTrue(awaitReply("13").contains("\"result\":true"));

        // After the confirmation, the first title tap leaves for TicketNewActivity on the tab
        // AppFlags.codeTwo; the second starts nothing, so this return happens once.
        activity.findViewById(R.id.h5_nav_title).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AppFlags.codeTwo, home.getStringExtra("tab"));
        activity.findViewById(R.id.h5_nav_title).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
