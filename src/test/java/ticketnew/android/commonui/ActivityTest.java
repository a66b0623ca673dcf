/*
 * Checks behaviour shared by the app's base activities under Robolectric with a plain Application.
 * The tests cover screen tracking and the referrer handed to the next page, how the progress
 * dialog gives way to an alert and closes with the screen, the local broadcasts for going to
 * background, coming back and a Google location result, and how a coordinator screen shows its
 * content and state views. Setup records every matching local broadcast in a list, which actions()
 * reads after idling the main looper.
 */
package ticketnew.android.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.CommonUiTestSupport.HostActivity;
import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.widget.common.GenericProgressDialog;
import ticketnew.android.infrastructure.app.AppCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityTest {

    private Application application;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        application = CommonUiTestSupport.initApp();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        // The filter covers exactly the three actions the tests assert; other local broadcasts are
        // not recorded.
        IntentFilter filter = new IntentFilter("com.ticketnew.APP_BACKGROUND");
        filter.addAction("com.ticketnew.APP_FOREGROUND");
        filter.addAction("googleloacation");
        LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
    }

    private List<String> actions() {
        // LocalBroadcastManager delivers through the main looper, so idling first makes every sent
        // broadcast visible.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> actions = new ArrayList<>();
        for (Intent intent : broadcasts) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    @Test
    public void tracksThePageAndHandsItOnAsTheNextPagesReferrer() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class,
                new Intent().putExtra("ut_page_from", "Splash")).setup().get();
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(application).getHits();
        // The last analytics hit must be a screen view for "Host" with the configured tracking id.
        assertEquals("Host", hits.get(hits.size() - 1).get("&cd"));
        assertEquals("screenview", hits.get(hits.size() - 1).get("&t"));
        assertEquals("UA-000000-1", hits.get(hits.size() - 1).get("&tid"));

        // The next screen must receive this page's name, "Host", as ut_page_from, not the "Splash"
        // value this screen was given.
        activity.startActivityForResult(new Intent(activity, HostActivity.class), 1);
        assertEquals("Host", shadowOf(activity).getNextStartedActivity().getStringExtra("ut_page_from"));
    }

    @Test
    public void progressDialogGivesWayToAnAlertAndGoesWithTheScreen() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        activity.showProgressDialog();
        GenericProgressDialog progress = (GenericProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Showing an alert hides the open progress dialog first, so only one of the two is
        // showing.
        activity.showAlert("Title", "Message", "OK", null, "Cancel", null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertTrue(alert.isShowing());
        assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Dismissing the progress dialog is expected to close the alert that replaced it.
        activity.dismissProgressDialog();
        assertFalse(alert.isShowing());

        // A cancelable dialog left open must close once the screen is stopped, finished and
        // destroyed.
        activity.showProgressDialogCancelable(null);
        progress = (GenericProgressDialog) ShadowDialog.getLatestDialog();
        controller.pause().stop();
        activity.finish();
        controller.destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void broadcastsGoingToBackgroundAndComingBackAndGoogleLocationResults() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // The top task is set to another app, so leaving the screen counts as the app going to
        // background.
        ActivityManager.RunningTaskInfo otherApp = new ActivityManager.RunningTaskInfo();
        otherApp.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(otherApp));

        controller.pause().userLeaving();
        assertEquals("[com.ticketnew.APP_BACKGROUND]", actions().toString());
        // Besides the broadcast, the background state is stored as a flag in AppCache.
        assertTrue(AppCache.getInstance().getBoolean("com.ticketnew.APP_BACKGROUND", false));

        // Resuming must send FOREGROUND and clear the flag; the recorded list keeps both
        // broadcasts in order.
        controller.resume();
        assertEquals("[com.ticketnew.APP_BACKGROUND, com.ticketnew.APP_FOREGROUND]", actions().toString());
        assertFalse(AppCache.getInstance().getBoolean("com.ticketnew.APP_BACKGROUND", false));

        // Cleared so the next check sees only the location broadcast.
        broadcasts.clear();
        // A RESULT_OK result for GOOGLE_LOCATION_REQUEST must be rebroadcast as googleloacation,
        // with the result code under KEY_GOOGLE_LOCATION.
        controller.get().startActivityForResult(new Intent(controller.get(), HostActivity.class), BaseActivity.GOOGLE_LOCATION_REQUEST);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        shadowOf(controller.get()).receiveResult(started, android.app.Activity.RESULT_OK, null);
        assertEquals("[googleloacation]", actions().toString());
        assertEquals(android.app.Activity.RESULT_OK, broadcasts.get(0).getIntExtra("KEY_GOOGLE_LOCATION", 0));
    }

    @Test
    public void coordinatorScreenShowsItsLayoutAsCoreStateUnderTheTitleBar() {
        CoordinatorScreen screen = Robolectric.buildActivity(CoordinatorScreen.class).setup().get();
        assertNotNull(screen.content);
        assertEquals(View.VISIBLE, screen.content.getVisibility());
        // The support action bar's title stays empty, and the title is shown in the base title bar
        // instead.
        assertTrue(TextUtils.isEmpty(screen.getSupportActionBar().getTitle()));
        assertEquals("Cinemas", ((TextView) screen.findViewById(R.id.titlebar_title)).getText().toString());

        // Showing ExceptionState hides the content, and tapping the state's button reports that
        // state's name to onEventListener.
        screen.showState("ExceptionState");
        assertEquals(View.GONE, screen.content.getVisibility());
        screen.findViewById(R.id.statemanager_button).performClick();
        assertEquals("[ExceptionState]", screen.events.toString());
    }

    /**
     * A minimal coordinator screen that keeps what the base class hands it, so the test can check
     * it.
     */
    public static class CoordinatorScreen extends BaseCoordinatorActivity {
        View content;
        final List<String> events = new ArrayList<>();

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // Placed before super.onCreate so any views the base creates there use AppTheme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean isThisActivityHaveNoFragment() {
            return true;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_common_exception;
        }

        @Override
        protected void initContentView(View contentView) {
            // Keeps the view the base passed in so the test can check its visibility.
            content = contentView;
            titlebar.setTitle("Cinemas");
        }

        @Override
        public void onEventListener(String eventType, View state) {
            // Records each event type in order for the assertion.
            events.add(eventType);
        }
    }
}
