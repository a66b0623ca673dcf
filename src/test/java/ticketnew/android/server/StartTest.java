package ticketnew.android.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ticketnew.android.commonui.CommonUiTestSupport;
import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.ui.activity.SplashActivity;
import ticketnew.android.utils.PrefsCache;

/** The splash screen's steps against the backend stand-in, as the start command runs them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void splashReadsTheConfigUnpacksTheWebPackageAndMovesToTheRegionPicker() throws InterruptedException {
        BackendServer.start();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CommonUiTestSupport.installPlayServices(application);

        CountDownLatch release = new CountDownLatch(1);
        // Each AsyncTask gets its own thread that waits on the latch before running; if 20 s pass
        // without a release it runs anyway, since the await's result is ignored.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            task.run();
        }).start());
        // The flag is static, so it is reset here and its value at the end reflects only this run.
        SplashActivity.isSplash = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse("the config is read off the main thread", SplashActivity.isSplash);
        release.countDown();
        // At most 200 steps of 50 ms, about 10 s; idleFor moves the looper's clock so delayed
        // messages fire while the background thread works.
        for (int i = 0; i < 200 && shadowOf(application).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(NavigationUrls.regionListUrl, next.getAction());
        PartnerConfigResponse config = (PartnerConfigResponse) next.getSerializableExtra("KEY_PARTNER_CONFIG");
        assertNotNull(config.h5UpdatedTime);
        // The cache key can be written after the next screen is asked for, so this polls up to 100
        // times 50 ms before the file check.
        for (int i = 0; i < 100 && !config.h5UpdatedTime.equals(PrefsCache.getInstance().getString("KEY_WEBVIEW_CACHE")); i++) {
            Thread.sleep(50);
        }
        assertTrue(new File(application.getFilesDir(), "WebView/H5/" + config.h5UpdatedTime + "/movie-detail.html").isFile());
        assertEquals(config.dataUpdatedTime, PrefsCache.getInstance().getString("KEY_APP_CACHE"));
        assertTrue(SplashActivity.isSplash);
    }
}
