/*
 * Checks core rules under Robolectric. A request signature must equal the Base64 of an HMAC-SHA1
 * over the parameters sorted into a query string. The install referrer is read from the APK's zip
 * comment, dates are formatted in India time, and a fixed-length key comes from any seed. A new
 * task cancels an older one of the same type. Each test builds its own input, and the referrer
 * test first resets the static InitQueue.instance before it starts the reporter.
 */
package ticketnew.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.app.install.InstallReporter;
import com.app.install.TrackerListener;
import com.app.install.core.InitQueue;
import com.taobao.spas.sdk.common.SpasException;
import com.taobao.spas.sdk.common.param.ParamPair;
import com.taobao.spas.sdk.common.sign.RequestSigner;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ticketnew.android.hermes.domain.Cancelable;
import ticketnew.android.hermes.core.HermesTaskManager;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.KeyUtils;

/**
 * A plain Application takes the place of the app's own, so the tests get a Context, a cache
 * directory and a main looper without the app's startup code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {

    @Test
    public void requestSignatureSortsParamsAndIsBase64OfHmacSha1() throws Exception {
        // The key a appears twice, with values 1 and 0, in that order. The signer must sort by key
        // and then by value, which gives a=0&a=1&b=2.
        List<ParamPair> params = new ArrayList<>(Arrays.asList(
                new ParamPair("b", "2"), new ParamPair("a", "1"), new ParamPair("a", "0")));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes("UTF-8"), "HmacSHA1"));
        // The expected value is computed separately, with the JCE Mac and commons-codec Base64
        // over that sorted string.
        String expected = new String(Base64.encodeBase64(mac.doFinal("a=0&a=1&b=2".getBytes("UTF-8"))));

        assertEquals(expected, RequestSigner.signParams(params, "secret"));
        // Signing must not reorder the caller's list: b=2 is still its first element afterwards.
        assertEquals("b=2", params.get(0).toString());
        try {
            RequestSigner.signParams(params, "");
            // Reached only when signParams returns instead of throwing SpasException.
            throw new AssertionError("an empty key must not sign");
        } catch (SpasException expectedFailure) {
            // SecretKeySpec refuses an empty key.
        }
    }

    @Test
    public void installReferrerIsReadFromTheApkComment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // The reader looks in the last 8 KiB, after skipping what comes before them.
            byte[] body = new byte[12000];
            // A fixed seed gives the same bytes on every run. Random bytes barely compress, so the
            // archive stays above 12000 bytes and the reader must skip some bytes before the last
            // 8192.
            new java.util.Random(1).nextBytes(body);
            zip.write(body);
            zip.closeEntry();
            // The comment has a UMT: prefix followed by backtick-separated key=value pairs. The
            // listener must receive click_id, pub and subpub in that order.
            zip.setComment("UMT:click_id=c42`pub=partner`subpub=spring");
        }
        // Points the application's APK path at the archive just written, so the reporter reads
        // this comment.
        context.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        // One-element arrays let the anonymous listener store values that the test thread reads
        // afterwards.
        final String[] installed = new String[3];
        final int[] result = {0};
        // Clears the static queue so that no queue left by an earlier start affects this one.
        InitQueue.instance = null;
        InstallReporter.start(context, new TrackerListener() {
            public void onStart() {
            }

            public void onInstall(String clickId, String pub, String subPub) {
                installed[0] = clickId;
                installed[1] = pub;
                installed[2] = subPub;
            }

            public void onResult(int code) {
                result[0] = code;
            }
        });
        // Polls at most 50 times with 20 ms sleeps, about one second in all. It idles the main
        // looper each time so that callbacks posted there run, and it stops as soon as a click id
        // arrives.
        for (int i = 0; i < 50 && installed[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The listener must report result code 1000 as well as the three referrer values.
        assertEquals(1000, result[0]);
        assertEquals(Arrays.asList("c42", "partner", "spring"), Arrays.asList(installed));
    }

    @Test
    public void datesAreFormattedInIndiaTime() {
        // 2020-01-01 20:00 UTC is 2020-01-02 01:30 in India.
        long instant = 1577908800000L;
        assertEquals("20200102013000", DateUtils.formatDateTime(new java.util.Date(instant)));
        // The day of month is 2 in India, while in UTC the date is still the 1st.
        assertEquals(2, DateUtils.getDayOfMonth(instant));
        assertEquals("2nd", DateUtils.getOrdinalDay(instant));
        // Twenty days later is the 22nd, which must get the suffix nd and not th.
        assertEquals("22nd", DateUtils.getOrdinalDay(instant + 20 * 24 * 3600_000L));
        // 2 January 2020 is a Thursday, while in UTC the instant still falls on a Wednesday. So
        // the formatter from getFormat must use India time too.
        assertEquals("Thu", DateUtils.getFormat("EEE").format(new java.util.Date(instant)));
    }

    @Test
    public void keyUtilsGivesAnAesKeyForAnySeed() throws Exception {
        // Even the empty seed yields a 32-character key.
        assertEquals(32, KeyUtils.toKey("").length());
        // The same seed always gives the same key, and a different seed gives a different one.
        assertEquals(KeyUtils.toKey("seed"), KeyUtils.toKey("seed"));
        assertNotEquals(KeyUtils.toKey("seed"), KeyUtils.toKey("other"));
    }

    @Test
    public void aNewTaskOfTheSameTypeCancelsTheOldOne() {
        HermesTaskManager manager = new HermesTaskManager();
        FakeTask first = new FakeTask(7);
        FakeTask second = new FakeTask(7);
        FakeTask other = new FakeTask(8);
        manager.onTaskCreated(first);
        // first and second share type 7, so creating second cancels first. other has type 8 and
        // cancels nothing.
        manager.onTaskCreated(second);
        manager.onTaskCreated(other);
        assertTrue(first.cancelled);
        assertFalse(second.cancelled);
        // Cancelling all must reach every task still held, here second and other.
        manager.onAllTaskCanceled();
        assertTrue(second.cancelled && other.cancelled);
    }

    /**
     * Records whether cancel was called; getType supplies the type the manager compares.
     */
    private static class FakeTask implements Cancelable {
        final int type;
        boolean cancelled;

        FakeTask(int type) {
            this.type = type;
        }

        public void cancel() {
            cancelled = true;
        }

        public int getType() {
            return type;
        }
    }
}
