/*
 * Robolectric tests of the help, report and about screens, following each screen as a user would
 * move through them. Each screen is built with open(), and the intent a tap produced is taken with
 * started() and passed to the next open(). The report check counts the entries the test backend
 * holds in server.feedback before and after submitting, then reads the JSON content it received.
 * Back-press dialogs are answered through SettingsTest.answer.
 */
package ticketnew.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.AboutUsActivity;
import ticketnew.android.ui.profile.HelpFeedbackActivity;
import ticketnew.android.ui.profile.ReportActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpReportAboutTest extends ProfileSupport {

    @Test
    public void helpShowsTheFaqAndItsFeedbackEntrySendsAReport() throws Exception {
        // The region is set before the report screen exists, because the submitted content is
        // later checked for this region's name.
        RegionService.getInstance().setUserRegion(new RegionMo("2", "Bengaluru"));
        HelpFeedbackActivity help = open(HelpFeedbackActivity.class);
        // The shadow WebView keeps the last URL loaded, and the help page is loaded during setup.
        assertEquals("https://m.booking.example/help-feedback.html",
                shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        click(help, R.id.activity_setting_item_feedback);
        Intent toReport = started();
        // Resolving through the package manager checks that the intent reaches ReportActivity,
        // whether it names the class or only an action.
        assertEquals(ReportActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(toReport, 0).activityInfo.name);

        ReportActivity report = open(ReportActivity.class, toReport);
        // Counting first lets the later check read exactly the one new entry at index before,
        // whatever the server already held.
        int before = server.feedback.size();
        click(report, R.id.btn_submit);
        // With no type picked and no description typed, submitting leaves the screen open.
        assertFalse(report.isFinishing());
        click(report, R.id.report_feature);
        ((EditText) report.findViewById(R.id.et_report_desc)).setText("Add seat maps");
        click(report, R.id.btn_submit);
        // The reply arrives off the main thread, so await keeps running the looper until the
        // screen finishes.
        await(report::isFinishing);
        assertEquals(before + 1, server.feedback.size());
        String sent = server.feedback.get(before).get("content").getAsString();
        // The content is JSON text, so it is checked by substrings, with the whole text as the
        // failure message.
        assertTrue(sent, sent.contains("\"feedbackType\":\"Feature\"") && sent.contains("\"content\":\"Add seat maps\"")
                && sent.contains("\"regionName\":\"Bengaluru\""));
    }

    @Test
    public void backWithTextAsksFirst() {
        ReportActivity report = open(ReportActivity.class);
        report.onBackPressed();
        // With an empty description, back closes the screen without asking.
        assertTrue(report.isFinishing());
        report = open(ReportActivity.class);
        ((EditText) report.findViewById(R.id.et_report_desc)).setText("half written");
        report.onBackPressed();
        SettingsTest.answer(DialogInterface.BUTTON_NEGATIVE);
        // The negative answer keeps the draft and the screen.
        assertFalse(report.isFinishing());
        report.onBackPressed();
        SettingsTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(report.isFinishing());
    }

    @Test
    public void aboutUsIsReachedByItsLinkAndListsVersionAndContacts() {
        // Navigator resolves the deep link, and started() picks up the intent it fired, which then
        // opens the about screen.
        Navigator.navigate(RuntimeEnvironment.getApplication(), "partnerapp://partnerapps.example/aboutus");
        AboutUsActivity about = open(AboutUsActivity.class, started());
        RecyclerView list = about.findViewById(R.id.recyclerview);
        assertEquals("Version V1.0.0", ((TextView) list.getChildAt(0).findViewById(R.id.about_us_head_version)).getText().toString());
        // Child 3 is taken as the contact row, so the list must have laid out at least four rows
        // during setup.
        list.getChildAt(3).findViewById(R.id.email).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + about.getString(R.string.support_mail), mail.getDataString());
    }
}
