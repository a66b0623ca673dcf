/*
 * Base for screens built on a coordinator layout with an app bar, a toolbar and a StateLayout that
 * switches between content states. onCreate sets the shared layout, and onPostCreate calls
 * initView. initView binds the views, registers this activity for state events and inflates the
 * subclass layout as the core state before passing it to initContentView. The views and rootLayout
 * stay null until then, so showState, getState and showToast must not run earlier.
 */
package ticketnew.android.commonui.component.activity;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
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

public abstract class BaseCoordinatorActivity extends BaseActivity implements StateEventListener {

    private AppBarLayout appBarLayout;
    private TNToolbar toolbar;
    protected TNTitleBar titlebar;

    protected StateLayout rootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_base_coordinator);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        toolbar = (TNToolbar) findViewById(R.id.toolbar);
        titlebar =  toolbar.getTitleBar();
        setSupportActionBar(toolbar);
        // TNTitleBar shows the title; the toolbar's own title would stand beside it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The cast assumes the toolbar sits directly in an AppBarLayout; with the default flags of
        // 0 the toolbar does not scroll away.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setScrollFlags(getToolbarScrollFlags());
        }

        rootLayout = (StateLayout) findViewById(R.id.root_layout);
        rootLayout.setStateEventListener(this);

        // A layout id of 0 skips the core state entirely, so no state is shown and initContentView
        // is never called.
        if (getLayoutId() != 0) {
            // Inflated without a parent, so the layout_ attributes on the root element of that
            // layout are ignored.
            View coreView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            rootLayout.addState(new CoreState(coreView));
            rootLayout.showState("CoreState");
            initContentView(coreView);
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    protected TNToolbar getToolbar() {
        return toolbar;
    }


    public void showState(@NonNull String state) {
        rootLayout.showState(state);
    }

    protected void showState(@NonNull StateProperty stateProperty) {
        rootLayout.showState(stateProperty);
    }

    protected String getState() {
        return rootLayout.getState();
    }

    public void showToast(@NonNull CharSequence text, @Duration int duration) {
        // The Snackbar attaches to rootLayout; LENGTH_INDEFINITE keeps it until it is dismissed.
        Snackbar.make(rootLayout, text, duration).show();
    }

    public void showToast(@StringRes int textId, @Duration int duration) {
        Snackbar.make(rootLayout, textId, duration).show();
    }


    protected abstract int getLayoutId();

    protected abstract void initContentView(View contentView);

    @Override
    public abstract void onEventListener(String eventType, View state);

    /**
     * Subclasses return AppBarLayout scroll flags here; initView reads the value once.
     */
    protected int getToolbarScrollFlags() {
        return 0;
    }

    protected static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;
    protected static final int LENGTH_LONG = Snackbar.LENGTH_LONG;
    protected static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    /**
     * Source-only retention makes this a lint check on duration arguments, with no runtime effect.
     */
    @IntDef({LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {

    }

}
