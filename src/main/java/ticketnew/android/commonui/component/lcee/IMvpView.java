/*
 * Marker type bounding the views presenters may attach to; it declares no methods.
 */
package ticketnew.android.commonui.component.lcee;

public interface IMvpView {
}
