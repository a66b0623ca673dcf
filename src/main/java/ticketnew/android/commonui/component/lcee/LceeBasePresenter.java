/*
 * Presenter base for ILceeView views, adding the onViewInited hook that LceeBaseFragment calls
 * once its view is built.
 */
package ticketnew.android.commonui.component.lcee;

public  abstract class LceeBasePresenter<V extends ILceeView> extends MvpBasePresenter<V> {

    protected abstract void onViewInited();
}
