/*
 * Static helpers that open the profile area's screens. Settings, profile detail, account security
 * and help start by explicit Intent. The default tab and order list go through the fragment
 * navigator by route, and the store listing opens from a market URI. Feedback and about launch
 * routes with a title and URL bundle.
 */
package ticketnew.android.ui.profile.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.fragment.BaseFragment;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.AccountSecuritySettingActivity;
import ticketnew.android.ui.profile.HelpFeedbackActivity;
import ticketnew.android.ui.profile.ProfileDetailActivity;
import ticketnew.android.ui.profile.SettingActivity;
import ticketnew.android.utils.LogUtils;

public final class ProfileNavigator {
    private static final String TAG = "a";

    /**
     * Opens this app's store page through a market: URI. Any failure to start it, such as no app
     * handling the URI, is only logged. NEW_TASK lets the call work from a context that is not an
     * Activity.
     */
    public static void openMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
        }
    }

    /**
     * The fragment must be attached, because the Intent is built from getActivity().
     */
    public static void openSettings(BaseFragment fragment) {
      fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }

    public static void openDefaultTab(BaseFragment fragment) {
        Navigator.navigateFragment(fragment, NavigationUrls.notificationUrl);
    }

    /**
     * Uses the literal route name "orderlist" rather than a NavigationUrls constant.
     */
    public static void openOrderList(BaseFragment fragment) {
      Navigator.navigateFragment(fragment, "orderlist");
    }

    /**
     * The help, feedback and about pages each pass a title and URL in a Bundle. Help opens the
     * FAQ page with its feedback entry, feedback uses its own route, about the generic open-URL
     * action.
     */
    public static void openHelpFaq(Activity ctx) {
      Bundle args = new Bundle();
      args.putString("title", ctx.getString(R.string.profile_title_help_faq));
      args.putString("url", "https://m.cinema-booking.example/help-feedback.html");
      ctx.startActivity(new Intent(ctx, HelpFeedbackActivity.class).putExtras(args));
    }

    public static void openFeedback(Activity ctx) {
      Bundle args = new Bundle();
      args.putString("title", ctx.getString(R.string.profile_title_help_feedback));
      args.putString("url", "https://m.cinema-booking.example/feedback.html");
      Navigator.launch(ctx, NavigationUrls.feedbackUrl, args);
    }

    public static void openAbout(Activity ctx) {
      Bundle args = new Bundle();
      args.putString("title", ctx.getString(R.string.setting_title_about));
      // The URL is read from a string resource, so it can differ per resource configuration.
      args.putString("url", ctx.getString(R.string.contact_us));
      Navigator.launch(ctx, NavigationUrls.openUrlAction, args);
    }

    public static void openAccountSecurity(Activity ctx) {
        ctx.startActivity(new Intent(ctx, AccountSecuritySettingActivity.class));
    }

    public static void openProfileDetail(BaseFragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), ProfileDetailActivity.class));
    }

}
