/*
 * Callback that receives a page once it is ready; FakeHomeListener uses it to install a plugin on
 * that page.
 */
package ticketnew.android.web.api;

public interface PageListener {

    void onPageReady(H5Page page);
}
