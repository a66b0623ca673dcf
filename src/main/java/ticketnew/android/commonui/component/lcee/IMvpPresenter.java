/*
 * Contract for a presenter that attaches to, detaches from and exposes one view of type V.
 */
package ticketnew.android.commonui.component.lcee;

public interface IMvpPresenter<V extends IMvpView> {

    void attachView(V view);

    void detachView();

    V getView();

    boolean isViewAttached();

}
