/*
 * Drives an Lcee fragment through its lifecycle inside a HostActivity. Adding ListFragment with
 * commitNow makes its ListPresenter attach to the fragment, and the presenter's onViewInited puts
 * the fragment into LoadingState. The test then switches to the empty and error states through the
 * fragment's overrides. It checks the analytics page name, the page-from extra on started
 * activities, and that removing the fragment detaches the presenter.
 */
package ticketnew.android.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.CommonUiTestSupport.HostActivity;
import ticketnew.android.commonui.component.lcee.LceeBaseFragment;
import ticketnew.android.commonui.component.lcee.LceeBasePresenter;
import ticketnew.android.commonui.component.statemanager.state.SimpleProperty;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LceeFragmentTest {

    @Test
    public void loadsThenShowsEmptyAndErrorPagesAndDetachesOnDestroy() throws Exception {
        Application application = CommonUiTestSupport.initApp();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        // commitNow runs the transaction synchronously, so the presenter is attached and
        // onViewInited has fired before the asserts below.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitNow();

        assertSame(fragment, fragment.presenter.getView());
        assertEquals("LoadingState", fragment.getState());
        assertTrue(TextUtils.isEmpty(activity.getSupportActionBar().getTitle()));
        // The last analytics hit must name the page "List" under the "&cd" key.
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(application).getHits();
        assertEquals("List", hits.get(hits.size() - 1).get("&cd"));

        fragment.showEmpty();
        assertEquals("EmptyState", fragment.getState());
        View empty = fragment.getView().findViewById(R.id.statemanager_hint);
        assertEquals("Nothing here", ((TextView) empty).getText().toString());

        // apiCode 1 is the value that maps to NetErrorState in the override below; any other code
        // would give ExceptionState.
        fragment.showException(false, 1, "offline");
        assertEquals("NetErrorState", fragment.getState());

        // The started intent must carry this fragment's page name as its ut_page_from extra.
        fragment.startActivity(new Intent(activity, HostActivity.class));
        assertEquals("List", shadowOf(activity).getNextStartedActivity().getStringExtra("ut_page_from"));

        // Removing the fragment must leave the presenter without an attached view.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(fragment.presenter.isViewAttached());
    }

    /**
     * A minimal fragment for the test: it reuses item_common_exception as its layout and does no
     * content set-up. It maps each view call to a named state. For example, showException(false,
     * 1, ...) shows NetErrorState and showException(false, 2, ...) shows ExceptionState.
     */
    public static class ListFragment extends LceeBaseFragment<ListPresenter> {
        @Override
        protected ListPresenter createPresenter() {
            return new ListPresenter();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_common_exception;
        }

        @Override
        protected void initContentView(View contentView) {
        }

        /**
         * Public so that ListPresenter can call it through getView().
         */
        public void showLoading() {
            showState("LoadingState");
        }

        @Override
        public void showEmpty() {
            showState(new SimpleProperty("EmptyState").setHint("Nothing here"));
        }

        @Override
        public void showException(boolean toastOnly, int apiCode, String message) {
            showState(apiCode == 1 ? "NetErrorState" : "ExceptionState");
        }
    }

    /**
     * Its only work is to show the loading state as soon as the view is ready.
     */
    public static class ListPresenter extends LceeBasePresenter<ListFragment> {
        @Override
        protected void onViewInited() {
            getView().showLoading();
        }
    }
}
