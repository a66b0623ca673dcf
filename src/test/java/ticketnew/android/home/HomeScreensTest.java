package ticketnew.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.region.RegionSelectionStore;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /** Opens the activity that the manifest gives the intent, as the device would. */
    private Activity open(Intent intent) throws ClassNotFoundException {
        String name = application.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void adsCountDownThenRegionListAndSkipToHome() throws Exception {
        PartnerConfigResponse config = new PartnerConfigResponse();
        config.offerUrl = "https://partnerapps.booking.example/apps/offer-list.html";
        Intent intent = new Intent(NavigationUrls.adsUrl).putExtra("KEY_PARTNER_CONFIG", config);
        Activity ads = open(intent);
        assertEquals(config.offerUrl, shadowOf((android.webkit.WebView) ads.findViewById(R.id.webview)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(ads, R.id.timerValue).matches("00:5[89]"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(ads.isFinishing());
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(NavigationUrls.regionListUrl, next.getAction());
        assertEquals(config.offerUrl, ((PartnerConfigResponse) next.getSerializableExtra("KEY_PARTNER_CONFIG")).offerUrl);

        RegionSelectionStore.markRegionOpened(application);
        Activity skipped = open(intent);
        skipped.findViewById(R.id.adsSkip).performClick();
        assertTrue(skipped.isFinishing());
        assertEquals(NavigationUrls.homeUrl, shadowOf(application).getNextStartedActivity().getAction());
    }

    @Test
    public void noticeInfoShowsTitleAndHtmlDescription() throws Exception {
        TheatreNoticeMo notice = new TheatreNoticeMo();
        notice.title = "Rain alert";
        notice.description = "<p>Heavy rain is <b>expected</b> tonight.</p>";
        Activity info = open(new Intent(NavigationUrls.noticeInfoUrl).putExtra("THEATRE_NOTICE_MO", notice));
        assertEquals("Rain alert", text(info, R.id.schedule_promotion_title));
        assertEquals("Heavy rain is expected tonight.", text(info, R.id.schedule_promotion_des).trim());
    }
}
