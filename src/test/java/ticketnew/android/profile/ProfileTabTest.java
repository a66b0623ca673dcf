package ticketnew.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.HelpFeedbackActivity;
import ticketnew.android.ui.profile.ProfileFragment;
import ticketnew.android.ui.profile.SettingActivity;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.ui.profile.ProfileDetailActivity;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.ui.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest extends ProfileSupport {

    @Test
    public void loggedOutOrdersAskForLoginThenOpenTheWebOrderList() throws Exception {
        Host tab = open(Host.class);
        assertTrue(shown(tab.findViewById(R.id.fragment_profile_login_btn)));
        assertFalse(shown(tab.findViewById(R.id.fragment_profile_user_name)));

        click(tab, R.id.fragment_profile_item_order);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        settled(); // the session check the tap also sends is answered (and logs out) first
        login();
        Intent orders = started();
        assertEquals("partnerappopenurl", orders.getAction());
        assertTrue(orders.getStringExtra("url").startsWith("https://partnerapps.booking.example/apps/order-list.html?appid=partnerapp"));
    }

    @Test
    public void loggedInHeaderBadgeAndItems() throws Exception {
        login();
        Host tab = open(Host.class);
        await(() -> shown(tab.findViewById(R.id.view_setting_item_order)));
        assertEquals("9876543210", ((TextView) tab.findViewById(R.id.fragment_profile_user_name)).getText().toString());
        assertEquals("asha@example.com", ((TextView) tab.findViewById(R.id.fragment_profile_user_email)).getText().toString());
        // The stand-in's account has one unpaid and one pending order: unpaid wins.
        assertEquals("1 unpaid", ((Button) tab.findViewById(R.id.view_setting_item_order)).getText().toString());

        click(tab, R.id.fragment_profile_user_name);
        assertEquals(ProfileDetailActivity.class.getName(), started().getComponent().getClassName());
        click(tab, R.id.fragment_profile_user_email);
        assertEquals(ProfileDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void itemsOpenTheirPagesAndANewMessageShowsTheDot() throws Exception {
        RegionService.getInstance().setUserRegion(new RegionMo("1", "Chennai"));
        Host tab = open(Host.class);
        PushMessagesTest.deliver(true);
        assertTrue(shown(tab.findViewById(R.id.fragment_profile_item_message).findViewById(R.id.view_setting_item_red_point)));
        click(tab, R.id.fragment_profile_item_message);
        assertEquals("partnerappnotification", started().getAction());
        assertFalse(shown(tab.findViewById(R.id.fragment_profile_item_message).findViewById(R.id.view_setting_item_red_point)));

        click(tab, R.id.fragment_profile_item_offer);
        assertTrue(started().getStringExtra("url").endsWith("offer-list.html?appid=partnerapp&theme=teal&regionid=1"));
        click(tab, R.id.fragment_profile_item_help);
        assertEquals(HelpFeedbackActivity.class.getName(), started().getComponent().getClassName());
        click(tab, R.id.fragment_profile_item_privacy_policy);
        assertEquals(ProfileFragment.privacyPolicyUrl, started().getStringExtra("url"));
        click(tab, R.id.fragment_profile_item_setting);
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
        click(tab, R.id.fragment_profile_item_star);
        assertEquals("market://details?id=ticketnew.android.ui", started().getDataString());
    }

    @Test
    public void debugBlockStoresHostModeAndHttpsAndSendsTestPushes() throws Exception {
        Host tab = open(Host.class);
        assertTrue(shown(tab.findViewById(R.id.debugview)));
        click(tab, R.id.debug_mode_view);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(1, PrefsCache.getInstance().getInt("DebugModeInteger", 0));
        assertEquals("https://pre-partnerapps.booking.example/", CsbConfig.partnerAppsUrl());
        click(tab, R.id.debug_https_mode);
        assertEquals("https://pre-api.booking.example/api", CsbConfig.apiBaseUrl());

        click(tab, R.id.send_push);
        NotificationManager manager = (NotificationManager) tab.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() > 0);
    }
}
