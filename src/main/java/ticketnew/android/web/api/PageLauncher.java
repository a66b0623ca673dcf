/*
 * A target that manages named windows and starts a page from a context and a PageRequest; FakeHome
 * gets it from H5Environment.getPageLauncher.
 */
package ticketnew.android.web.api;

public interface PageLauncher extends H5Target {

    H5Window getCurrentWindow();

    H5Window openWindow(String name);

    boolean closeWindow(String name);

    boolean launch(H5Context h5Context, PageRequest request);
}
