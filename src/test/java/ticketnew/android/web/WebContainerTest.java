package ticketnew.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.R;
import ticketnew.android.web.core.WebIntentHandler;
import ticketnew.android.web.refresh.H5PullContainer;
import ticketnew.android.web.ui.H5Activity;
import ticketnew.android.web.view.H5Progress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebContainerTest {

    private H5Activity activity;
    private WebView webView;

    @Before
    public void openPageFromFakeHome() {
        AppInfo.getInstance(RuntimeEnvironment.getApplication(), null);
        AppInfo.appScheme = "ticketnew";
        FakeHome home = Robolectric.setupActivity(FakeHome.class);
        home.findViewById(R.id.tv_fake_home).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.pc_h5_container);
        webView = (WebView) container.getChildAt(container.getChildCount() - 1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the page's script: a call through the bridge, and what the script is handed back. */
    private String call(String message) {
        ((WebIntentHandler) shadowOf(webView).getJavascriptInterface("H5Bridge")).postMessage(message);
        idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void fakeHomeOpensPageWithItsBarsAndPlugin() {
        assertEquals("https://daily.cinema.example/movie/test.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("-DEFAULT-", ((TextView) activity.findViewById(R.id.h5_nav_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.pb_h5_progress) instanceof H5Progress);
        assertTrue(webView.getParent() instanceof H5PullContainer);
        String reply = call("{\"action\":\"externalPlugin\",\"callbackId\":\"7\"}");
        assertTrue(reply, reply.contains("\"callbackId\":\"7\"") && reply.contains("\"externalPlugin\":\"by jordan!\""));
    }

    @Test
    public void unknownActionIsAnsweredNotFound() {
        String reply = call("{\"action\":\"noSuchAction\",\"callbackId\":\"8\"}");
        assertTrue(reply, reply.contains("\"callbackId\":\"8\"") && reply.contains("\"error\":\"NOT_FOUND\""));
    }
}
