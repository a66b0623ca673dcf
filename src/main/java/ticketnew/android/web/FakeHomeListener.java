/*
 * Page listener that, once a launched page reports ready, adds the owning FakeHome's shared plugin
 * to that page's plugin manager, which makes the externalPlugin action available on it.
 */
package ticketnew.android.web;

import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.api.PageListener;

class FakeHomeListener implements PageListener {

    final FakeHome home;

    FakeHomeListener(FakeHome home) {
        this.home = home;
    }

    @Override
    public void onPageReady(H5Page page) {
        page.getPluginManager().addPlugin(this.home.plugin);
    }
}
