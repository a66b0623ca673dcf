/*
 * Tests the settings screen and the account security screen under Robolectric, against the backend
 * held in the inherited server field. Every confirmation dialog is answered through answer, which
 * clicks a button on the latest AlertDialog and then drains the main looper so the click's effects
 * are visible. Tests change PrefsCache flags before opening a screen, because the screens read
 * them when they open. The version test changes the shared server config and restores it in a
 * finally block. bindFrom and subtitle drive one round trip to the bind screen and read a row's
 * status text.
 */
package ticketnew.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import ticketnew.android.commonui.CommonUiTestSupport;
import ticketnew.android.commonui.widget.toolbar.TNToolbar;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.AccountSecuritySettingActivity;
import ticketnew.android.ui.profile.SettingActivity;
import ticketnew.android.user.SocialSignInTest;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.model.VerificationModel;
import ticketnew.android.user.ui.BindActivity;
import ticketnew.android.user.ui.VerifyActivity;
import ticketnew.android.utils.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ProfileSupport {

    /**
     * button is a DialogInterface.BUTTON_* constant, and the latest dialog must be a support
     * AlertDialog or the cast fails. Idling afterwards runs any work the click posted to the main
     * looper.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingNotificationsOffAsksFirstAndThenDropsPushes() throws Exception {
        // Starting with the switch off means the first click turns it on.
        PrefsCache.getInstance().putBoolean("KEY_NOTIFICATION_SWITCH", false);
        SettingActivity settings = open(SettingActivity.class);
        CheckBox box = settings.findViewById(R.id.activity_setting_item_notification).findViewById(R.id.view_setting_item_right_chechbox);
        assertFalse(box.isChecked());
        // Turning notifications on is expected to take effect without a dialog.
        box.performClick();
        // The default here is false, so a pass proves that true was actually written.
        assertTrue(PrefsCache.getInstance().getBoolean("KEY_NOTIFICATION_SWITCH", false));
        box.performClick();
        // Turning notifications off asks first; answering no must leave both the box and the
        // stored flag on.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(box.isChecked());
        assertTrue(PrefsCache.getInstance().getBoolean("KEY_NOTIFICATION_SWITCH", true));
        box.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(box.isChecked());
        // The default here is true, so a pass proves that false was written.
        assertFalse(PrefsCache.getInstance().getBoolean("KEY_NOTIFICATION_SWITCH", true));

        // With the switch off, a delivered push must neither show a notification nor be stored.
        PushMessagesTest.deliver(true);
        assertEquals(0, shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(0, MessagesTest.stored().size());
    }

    @Test
    public void logoutAsksFirst() throws Exception {
        login();
        // The security row depends on KEY_SHOW_PHONEPE as read when the screen opens, so each
        // value gets a freshly opened screen.
        PrefsCache.getInstance().putBoolean("KEY_SHOW_PHONEPE", false);
        assertFalse(shown(open(SettingActivity.class).findViewById(R.id.activity_setting_item_security)));
        PrefsCache.getInstance().putBoolean("KEY_SHOW_PHONEPE", true);
        SettingActivity settings = open(SettingActivity.class);
        assertTrue(shown(settings.findViewById(R.id.activity_setting_item_security)));
        assertTrue(shown(settings.findViewById(R.id.activiy_setting_logout)));
        click(settings, R.id.activiy_setting_logout);
        // The negative button cancels, and the user stays logged in.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(UserManager.getInstance().isLoggedIn());
        click(settings, R.id.activiy_setting_logout);
        // Confirming logs the user out and closes the settings screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearCacheLogsOutReloadsConfigAndRegionsThenNavigates() throws Exception {
        login();
        SettingActivity settings = open(SettingActivity.class);
        // The file in the app's files directory lets the test prove that clearing the cache
        // deletes files.
        File kept = new File(settings.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        PrefsCache.getInstance().putString("COUPON_CODE", "X1");
        settings.findViewById(R.id.activity_setting_item_cache).performClick();
        // Right after the click the config has not been written yet; the final assertion shows it
        // is filled in later.
        assertEquals("the config is read off the main thread", "", PrefsCache.getInstance().getString("KEY_APP_CACHE"));
        await(settings::isFinishing);
        // Once the cache is cleared, the screen starts the region list and finishes.
        assertEquals("partnerappregionlist", started().getAction());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(kept.exists());
        assertEquals("", PrefsCache.getInstance().getString("COUPON_CODE"));
        // The six regions counted here match the six distinct cities that the region picker test
        // lists.
        assertEquals(6, PrefsCache.getInstance().getInt("KEY_REGION_COUNT", 0));
        assertFalse(PrefsCache.getInstance().getString("KEY_APP_CACHE").isEmpty());
    }

    @Test
    public void newerVersionOffersTheStoreAboutOpensTheContactPageSevenTapsShowTheChannel() throws Exception {
        // Raises the server's version above the app's so that the "new version" badge appears. The
        // finally block puts back versionCode 1 and "1.0" because the server is shared with other
        // tests.
        server.data.getAsJsonObject("config").addProperty("versionCode", 2);
        server.data.getAsJsonObject("config").addProperty("version", "1.1.0");
        try {
            SettingActivity settings = open(SettingActivity.class);
            await(() -> shown(settings.findViewById(R.id.activity_setting_item_version).findViewById(R.id.view_setting_item_version_new)));
            click(settings, R.id.activity_setting_item_version);
            answer(DialogInterface.BUTTON_POSITIVE);
            // Accepting the update dialog opens the store page for the ticketnew.android.ui
            // package.
            assertEquals("market://details?id=ticketnew.android.ui", started().getDataString());

            click(settings, R.id.activity_setting_item_about);
            assertEquals(settings.getString(R.string.contact_us), started().getStringExtra("url"));

            // No one is logged in during this test, so the security and logout rows stay hidden.
            assertFalse(shown(settings.findViewById(R.id.activity_setting_item_security)));
            assertFalse(shown(settings.findViewById(R.id.activiy_setting_logout)));
            String channel = AppInfo.getInstance().getChannelId();
            View root = settings.getWindow().getDecorView();
            View title = ((TNToolbar) settings.findViewById(R.id.toolbar)).getTitleBar();
            // Six taps on the toolbar title are not enough to reveal the channel id; the seventh
            // is, once the looper has run.
            for (int i = 0; i < 6; i++) {
                title.performClick();
            }
            assertFalse(showsText(root, channel));
            title.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(showsText(root, channel));
        } finally {
            server.data.getAsJsonObject("config").addProperty("versionCode", 1);
            server.data.getAsJsonObject("config").addProperty("version", "1.0");
        }
    }

    @Test
    public void accountSecurityBindsMobileAndEmailAndChangesThePassword() throws Exception {
        login();
        AccountSecuritySettingActivity security = open(AccountSecuritySettingActivity.class);
        click(security, R.id.activity_setting_item_mobile);
        assertEquals(BindActivity.class.getName(), started().getComponent().getClassName());
        click(security, R.id.activity_setting_item_email);
        assertEquals(BindActivity.class.getName(), started().getComponent().getClassName());
        click(security, R.id.activity_setting_item_change_pwd);
        assertEquals(VerifyActivity.class.getName(), started().getComponent().getClassName());
        // null shows that the three clicks started exactly three activities.
        assertNull(started());
    }

    /** Taps the row and, on the bind screen it opens, links the signed-in account or removes the link; then back. */
    private static void bindFrom(ActivityController<AccountSecuritySettingActivity> security, int row, String... account) throws Exception {
        click(security.get(), row);
        BindActivity bind = open(BindActivity.class, started());
        click(bind, R.id.activity_verify_comform_btn);
        if (account.length == 0) {
            answer(DialogInterface.BUTTON_POSITIVE);
        } else {
            // The id and email come from the caller, while the name fields are fixed.
            SocialSignInTest.signInAs(bind, "id", account[0], "email", account[1], "name", "Meera Nair", "display_name", "Meera Nair");
        }
        // peekNextStartedActivity leaves the intent in place, so the started() call below still
        // returns it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        security.newIntent(started());
    }

    private static String subtitle(Activity security, int row) {
        // Reads the status text of a row, which is "Linked" or "Not linked" in the social test.
        return ((TextView) security.findViewById(row).findViewById(R.id.view_setting_item_txt)).getText().toString();
    }

    @Test
    public void accountSecurityLinksAndUnlinksFacebookAndGoogle() throws Exception {
        CommonUiTestSupport.installPlayServices(RuntimeEnvironment.getApplication());
        // The stand-in's account that has no password and that no other test links: it logs in with a code.
        LoginServiceImpl service = new LoginServiceImpl();
        // Logs in with a one-time code: ask the server for a code, let the request settle, read
        // the server's last code for the number, then log in keeping the session.
        service.sendVerificationCode("9123456789", null, VerificationModel.OPT_LOGIN, null);
        settled();
        service.optLogin("9123456789", server.accounts.lastCode("9123456789"), KEEP_LOGIN);
        loggedIn();
        // The ActivityController is kept instead of only the activity, because bindFrom delivers
        // intents through newIntent.
        ActivityController<AccountSecuritySettingActivity> security = Robolectric.buildActivity(AccountSecuritySettingActivity.class).setup();
        int[] rows = {R.id.activity_setting_item_fb, R.id.activity_setting_item_google};
        // ids[i] is the social id used for rows[i].
        String[] ids = {"fb-700", "g-700"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("Not linked", subtitle(security.get(), rows[i]));
            // Linking turns the row to "Linked", and bindFrom with no account then unlinks it back
            // to "Not linked".
            bindFrom(security, rows[i], ids[i], "meera@example.com");
            assertEquals("Linked", subtitle(security.get(), rows[i]));
            bindFrom(security, rows[i]);
            assertEquals("Not linked", subtitle(security.get(), rows[i]));
        }
    }
}
