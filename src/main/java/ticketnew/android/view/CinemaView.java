/*
 * Display contract for a cinema listing screen, added to the ILceeView contract it extends.
 * Implementers render the banner, filter options and theatre list they are given, and report the
 * currently chosen filters as a string map through getFilterParams.
 */
package ticketnew.android.view;

import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.component.lcee.ILceeView;
import ticketnew.android.commonui.widget.banner.BannerView;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.common.FilterMo;

public interface CinemaView extends ILceeView {
    void showBanner(List<BannerView.BannerInfo> list);

    void showFilterView(List<FilterMo> list);

    void showCinemaList(List<TheatreMo> list);

    Map<String, String> getFilterParams();

    void showLoading();
}
