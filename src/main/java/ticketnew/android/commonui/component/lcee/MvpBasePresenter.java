/*
 * Holds the attached view through a WeakReference, so the presenter does not keep it alive.
 * detachView clears the reference.
 */
package ticketnew.android.commonui.component.lcee;

import java.lang.ref.WeakReference;

/**
 * @description Loading Content Empty Exception Presenter Base
 */
public class MvpBasePresenter<V extends IMvpView> implements IMvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public V getView() {
        // Throws NullPointerException before attachView or after detachView, because viewRef is
        // then null; check isViewAttached first.
        return viewRef.get();
    }

    @Override
    public boolean isViewAttached() {
        // This is false when the view was never attached, was detached, or has been
        // garbage-collected.
        return viewRef != null && viewRef.get() != null;
    }
}
