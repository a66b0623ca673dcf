/*
 * Shows a fixed help page in a WebView with JavaScript on, plus a feedback entry whose click opens
 * the feedback screen through ProfileNavigator. The activity handles its own clicks as a
 * View.OnClickListener. It is registered with SettingEventDispatcher from onResume until onStop.
 */
package ticketnew.android.ui.profile;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.ui.profile.event.SettingEventObserver;
import ticketnew.android.ui.profile.navigation.ProfileNavigator;

public class HelpFeedbackActivity extends BaseCoordinatorActivity implements View.OnClickListener,
        SettingEventObserver
{
    private WebView webView;
    /**
     * Fixed help page address, loaded once when the content view is set up.
     */
    private String faqurl = "https://m.booking.example/help-feedback.html";
    TextView feedback;

    @Override
    protected void onResume()
    {
        super.onResume();
        SettingEventDispatcher.instance.registerEventObsever(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        SettingEventDispatcher.instance.unRegisterEventObsever(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_help_feedback_layout;
    }

    @Override
    protected void initContentView(View rootView)
    {
        titlebar.setLeftButtonText(R.string.iconf_back);
        webView = (WebView) this.findViewById(R.id.webView);
        feedback = (IconfontTextView) findViewById(R.id.activity_setting_item_feedback);
        loadWebView(faqurl);
        titlebar.setTitle(R.string.profile_page_help_feedback_title);
        // The label joins the iconf_feedback string, two spaces and the feedback title.
        feedback.setText(getString(R.string.iconf_feedback) + "  " + getString(R.string.profile_title_help_feedback));
        feedback.setOnClickListener(this);
        titlebar.setLeftButtonListener(new HelpFeedbackCloseListener(this));
    }

    @Override
    public boolean isThisActivityHaveNoFragment()
    {
        return true;
    }

    public void loadWebView(String url)
    {
        webView.getSettings().setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v)
    {
        // The id check makes sure only the feedback entry opens the feedback screen, even though
        // this listener could be attached to other views.
        if (v.getId() == R.id.activity_setting_item_feedback)
        {
            ProfileNavigator.openFeedback(this);
        }
    }

    @Override
    public void onEventListener(String s, View view)
    {

    }

    @Override
    public void onEvent(int key, View view, Object data)
    {

    }

}
