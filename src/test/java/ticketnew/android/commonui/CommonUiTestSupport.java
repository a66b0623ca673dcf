package ticketnew.android.commonui;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.infrastructure.app.AppInfo;

/**
 * Shared set-up of the common UI tests: AppInfo bound to this test's application, and a plain
 * host screen in the app theme.
 */
public final class CommonUiTestSupport {

    private CommonUiTestSupport() {
    }

    public static Application initApp() throws Exception {
        Field instance = AppInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application application = RuntimeEnvironment.getApplication();
        AppInfo.getInstance(application, "");
        return application;
    }

    public static class HostActivity extends BaseActivity {
        public FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            container.setId(R.id.content);
            setContentView(container);
        }

        @Override
        public boolean isThisActivityHaveNoFragment() {
            return true;
        }
    }
}
