/*
 * Builds the offer list address for the user's region and passes it, with the offer title, to the
 * generic open-URL screen through Navigator, then finishes itself in onCreate. initContentView,
 * onBackPressed and loadWebView form a second path that shows the same address in this activity's
 * own WebView. On that path the title bar back button goes through onBackPressed, so it first
 * walks back the web history before leaving.
 */
package ticketnew.android.ui.offers.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.ui.R;
import ticketnew.android.ui.offers.url.OfferListUrls;

public class OffersListActivity extends BaseCoordinatorActivity
{
    private WebView webView;
    private String offerlisturl;
    private String regionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Hands the offer list over to the generic web page screen and closes this one
        regionId = RegionService.getInstance().getUserRegion().id;
        // The region id is appended as is, because every address OfferListUrls returns ends in a
        // regionid= parameter; a region id of 12 gives an address ending in regionid=12.
        offerlisturl = OfferListUrls.getUrl() + regionId;
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.offer_title));
        bundle.putString("url", offerlisturl);
        Navigator.launch(this, NavigationUrls.openUrlAction, bundle);
        // Finishing right after the launch keeps this activity off the back stack, so pressing
        // back on the web page skips this screen.
        finish();
    }


    @Override
    protected void initContentView(View rootView)
    {
        titlebar.setTitle(R.string.offer_title);
        regionId = RegionService.getInstance().getUserRegion().id;
        offerlisturl = OfferListUrls.getUrl() + regionId;

        titlebar.setLeftButtonText(R.string.iconf_back);

        webView = (WebView) this.findViewById(R.id.webView);
        loadWebView(offerlisturl);

        titlebar.setLeftButtonListener(new OffersListBackClickListener(this));
    }

    @Override
    public void onBackPressed()
    {
        // Back first steps through pages visited inside the WebView and leaves the screen only
        // when there is no earlier page.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isThisActivityHaveNoFragment()
    {
        return true;
    }

    public void loadWebView(String url)
    {
        // JavaScript is switched on, and a plain WebViewClient makes links open inside this
        // WebView rather than in an outside browser.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);

    }

    @Override
    public void onEventListener(String s, View view)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_offer_list;
    }
}
