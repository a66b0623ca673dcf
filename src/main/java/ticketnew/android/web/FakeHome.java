/*
 * Shows one text view that, when tapped, asks the page launcher to open a web page described by a
 * bundle of from, url and defaultTitle values. The request carries a listener, and when the page
 * is ready that listener adds this activity's plugin to the page's plugin manager, so the page can
 * use the externalPlugin action.
 */
package ticketnew.android.web;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ticketnew.android.ui.R;
import ticketnew.android.web.api.H5Context;
import ticketnew.android.web.api.H5Plugin;
import ticketnew.android.web.api.PageListener;
import ticketnew.android.web.api.PageRequest;
import ticketnew.android.web.env.AppEnvironment;
import ticketnew.android.web.env.H5Environment;

public class FakeHome extends Activity {

    public static final String TAG = "FakeHome";

    /**
     * Package-private so FakeHomeListener can read it when a page becomes ready; this one instance
     * is shared by every page started from this activity.
     */
    H5Plugin plugin = new FakeHomePlugin(this);
    private PageListener listener = new FakeHomeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fake_home);
        // Runs in onCreate before the click listener is set, so the environment is set up before
        // any tap can reach startPage.
        AppEnvironment.init(this);
        TextView fakeHome = (TextView) findViewById(R.id.tv_fake_home);
        fakeHome.setOnClickListener(new FakeHomeClickListener(this));
    }

    final void startPage(){
        Bundle bundle = new Bundle();
        bundle.putString("from", "H5Activity");
        bundle.putString("url", "https://daily.cinema.example/movie/test.html");
        bundle.putString("defaultTitle", "-DEFAULT-");

        PageRequest request = new PageRequest();
        request.addListener(listener);

        request.setBundle(bundle);

        H5Environment.getPageLauncher().launch(new H5Context(this), request);
    }
}
