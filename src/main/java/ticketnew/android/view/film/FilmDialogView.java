/*
 * Display contract for a film-selection dialog. On top of WarningView it adds filter, film-list
 * and banner displays, a single popped banner, the current filter choices as a string map and a
 * two-button alert.
 */
package ticketnew.android.view.film;

import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.widget.banner.BannerView;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.film.FilmMo;

public interface FilmDialogView extends WarningView {
    void showFilterView(List<FilterMo> list);

    void showFilmList(List<FilmMo> list);

    void showBanner(List<BannerView.BannerInfo> list);

    void showLoading();

    Map<String, String> getFilterParams();

    void popBanner(BannerView.BannerInfo bannerInfo);

    /**
     * Each button gets its own text and click listener, both passed straight to the
     * implementation.
     */
    void showAlert(CharSequence title, CharSequence message,
                   CharSequence positiveButtonText, DialogInterface.OnClickListener positiveButtonClickListener,
                   CharSequence negativeButtonText, DialogInterface.OnClickListener navativeButtonClickListener);
}
