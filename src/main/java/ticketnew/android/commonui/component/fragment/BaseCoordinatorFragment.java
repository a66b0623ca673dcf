/*
 * Fragment shell with an app-bar toolbar and a state-switching root. onCreateView inflates a
 * shared coordinator layout, and initView wires its toolbar as the host activity's action bar. It
 * then inflates the subclass's layout, registers it as the core state and shows it.
 * initContentView runs only after that, so subclasses set up content that is already the visible
 * state. The StateLayout root also anchors Snackbar messages and reports its events back through
 * this fragment as listener.
 */
package ticketnew.android.commonui.component.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ticketnew.android.commonui.R;
import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.commonui.component.statemanager.layout.StateLayout;
import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;
import ticketnew.android.commonui.component.statemanager.state.CoreState;
import ticketnew.android.commonui.component.statemanager.state.StateProperty;
import ticketnew.android.commonui.widget.toolbar.TNTitleBar;
import ticketnew.android.commonui.widget.toolbar.TNToolbar;

/**
 * The host must be a BaseActivity, because getBaseActivity casts without checking and initView
 * calls it.
 */
public abstract class BaseCoordinatorFragment extends BaseFragment implements StateEventListener {

    protected TNToolbar toolbar;
    protected TNTitleBar titlebar;
    private AppBarLayout appBarLayout;
    protected StateLayout rootLayout;
    // Snackbar 显示时长
    protected final int LENGTH_SHORT = -1;
    protected final int LENGTH_LONG = 0;
    protected final int LENGTH_INDEFINITE = -2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute menu items to the toolbar that initView installs as the
        // action bar.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before the content is added, because it assigns rootLayout.
        View rootView = inflater.inflate(R.layout.page_base_coordinator, null);
        initView(rootView);
        // The content is inflated with the activity's context and no parent, then shown under the
        // key CoreState before initContentView runs.
        View contentView = LayoutInflater.from(getBaseActivity()).inflate(this.getLayoutId(), null);
        rootLayout.addState(new CoreState(contentView));
        rootLayout.showState("CoreState");
        initContentView(contentView);
        return rootView;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    protected TNToolbar getToolbar() {
        return toolbar;
    }

    protected void initView(View rootView) {
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);
        toolbar = (TNToolbar) rootView.findViewById(R.id.toolbar);
        titlebar = toolbar.getTitleBar();
        // setSupportActionBar must come before getSupportActionBar, which returns null until an
        // action bar is set.
        getBaseActivity().setSupportActionBar(toolbar);
        // TNTitleBar shows the title; the toolbar's own title would stand beside it.
        getBaseActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // With the default flags of 0 from getToolbarScrollFlags, the toolbar stays fixed instead
        // of scrolling away.
        if (null != lp) {
            lp.setScrollFlags(getToolbarScrollFlags());
        }
        rootLayout = (StateLayout) rootView.findViewById(R.id.root_layout);
        rootLayout.setStateEventListener(this);
    }

    protected void showState(String state) {
        rootLayout.showState(state);
    }

    public boolean showState(StateProperty state) {
        return rootLayout.showState(state);
    }

    public String getState() {
        return rootLayout.getState();
    }

    /**
     * Shows a Snackbar anchored to rootLayout, so it works only after onCreateView has run.
     */
    public void showToast(@NonNull CharSequence text, @Duration int duration) {
        Snackbar.make(rootLayout, text, duration).show();
    }

    public void showToast(@StringRes int resId, @Duration int duration) {
        Snackbar.make(rootLayout, resId, duration).show();
    }

    /**
     * Override to return AppBarLayout scroll flags; the value is read once, in initView.
     */
    protected int getToolbarScrollFlags() {
        return 0;
    }

    protected abstract int getLayoutId();

    protected abstract void initContentView(View contentView);

    /**
     * The default ignores StateLayout events; subclasses override it to react.
     */
    @Override
    public void onEventListener(String eventName, View view) {

    }

    /**
     * This lint annotation exists only in source and restricts duration ints to -1, 0 and -2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({-1, 0, -2})
    public @interface Duration {
    }
}
