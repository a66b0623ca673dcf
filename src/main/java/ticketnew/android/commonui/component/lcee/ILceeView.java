/*
 * View contract that adds empty-result and error display, with a network flag, API code and
 * message, to IMvpView.
 */
package ticketnew.android.commonui.component.lcee;

public interface ILceeView extends IMvpView{
    void showEmpty();
    void showException(boolean isNetwork, int apiCode, String message);
}
