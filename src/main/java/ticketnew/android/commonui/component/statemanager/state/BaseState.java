/*
 * Gives a state a view that is built only when needed. onStateCreate stores the context, inflates
 * getLayoutId() without attaching it, then calls onViewCreated so the subclass can look up its
 * child views. Until onStateCreate runs, getView and getContext return null.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.statemanager.manager.StateEventListener;

/**
 * A state whose view is inflated from getLayoutId() when it is first shown.
 */
public abstract class BaseState<T extends StateProperty> implements IState<T> {

    protected Context context;
    protected View stateView;
    protected StateEventListener onEventListener;

    public Context getContext() {
        return context;
    }

    /**
     * Called after context is set, so it may read theme attributes.
     */
    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View stateView);

    @Override
    public void onStateCreate(Context context, ViewGroup container) {
        this.context = context;
        // Passing the container lets its layout params apply, while false leaves adding the view
        // to the caller.
        stateView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        onViewCreated(stateView);
    }

    @Override
    public void setStateEventListener(StateEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Resume and pause are no-op hooks that subclasses may override.
     */
    @Override
    public void onStateResume() {
    }

    @Override
    public void onStatePause() {
    }

    @Override
    public View getView() {
        return stateView;
    }
}
