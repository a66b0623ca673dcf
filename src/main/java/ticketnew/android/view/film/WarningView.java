/*
 * Base display contract that adds a theatre notice display to ILceeView; both film view contracts
 * extend it.
 */
package ticketnew.android.view.film;

import ticketnew.android.commonui.component.lcee.ILceeView;
import ticketnew.android.model.cinema.TheatreNoticeMo;

public interface WarningView extends ILceeView {
    void showWarningView(TheatreNoticeMo theatreNoticeMo);
}
