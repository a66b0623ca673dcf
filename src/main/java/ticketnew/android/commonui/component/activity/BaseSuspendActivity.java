/*
 * Base for screens without an app bar that let the subclass pick a theme before the shared layout
 * is set. onCreate runs initParams, applies a non-zero getThemeId, and then sets the layout.
 * onPostCreate calls initView, which inflates the subclass layout as the core state of a
 * StateLayout and passes it to initContentView. Once that state exists, findViewById searches only
 * inside the core view.
 */
package ticketnew.android.commonui.component.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.statemanager.layout.StateLayout;
import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;
import ticketnew.android.commonui.component.statemanager.state.CoreState;
import ticketnew.android.commonui.component.statemanager.state.StateProperty;
import ticketnew.android.commonui.widget.toolbar.TNTitleBar;
import ticketnew.android.commonui.widget.toolbar.TNToolbar;

public abstract class BaseSuspendActivity extends BaseActivity implements StateEventListener {

    private TNToolbar toolbar;
    protected TNTitleBar titlebar;

    protected StateLayout rootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initParams runs before getThemeId, so values it sets can decide the theme; setTheme
        // comes before setContentView so the layout is inflated with that theme.
        initParams();
        if (getThemeId() != 0) {
            setTheme(getThemeId());
        }

        setContentView(R.layout.page_base_suspend);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        toolbar = (TNToolbar) findViewById(R.id.toolbar);
        titlebar = toolbar.getTitleBar();

        // rootLayout is still null during these lookups, so findViewById falls back to the whole
        // window here.
        rootLayout = (StateLayout) findViewById(R.id.root_layout);
        rootLayout.setStateEventListener(this);

        // Unlike BaseCoordinatorActivity there is no zero check, so getLayoutId must return a real
        // layout or inflation throws.
        View coreView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        rootLayout.addState(new CoreState(coreView));
        rootLayout.showState("CoreState");
        initContentView(coreView);
    }

    protected TNToolbar getToolbar() {
        return toolbar;
    }


    protected void showState(@NonNull String state) {
        rootLayout.showState(state);
    }

    protected void showState(@NonNull StateProperty stateProperty) {
        rootLayout.showState(stateProperty);
    }

    protected String getState() {
        return rootLayout.getState();
    }

    protected abstract void initParams();

    protected abstract int getLayoutId();

    protected abstract void initContentView(View contentView);

    protected abstract int getThemeId();

    /**
     * State events are ignored unless a subclass overrides this.
     */
    @Override
    public void onEventListener(String eventType, View state) {

    }

    @Override
    @Nullable
    public View findViewById(@IdRes int id) {
        // Example: after initView, findViewById(R.id.toolbar) returns null unless the core view
        // holds that id, so views around the StateLayout must be reached through fields such as
        // getToolbar.
        return (rootLayout != null && rootLayout.getStateView("CoreState") != null) ?
                rootLayout.getStateView("CoreState").findViewById(id) : super.findViewById(id);
    }

    public void showToast(@NonNull CharSequence strCharSequence, @Duration int duration) {
        Snackbar.make(rootLayout, strCharSequence, duration).show();
    }

    public void showToast(@StringRes int resId, @Duration int duration) {
        Snackbar.make(rootLayout, resId, duration).show();
    }

    protected static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;
    protected static final int LENGTH_LONG = Snackbar.LENGTH_LONG;
    protected static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    @IntDef({LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {

    }

}
