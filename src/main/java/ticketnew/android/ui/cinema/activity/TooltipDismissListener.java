/*
 * Records in PrefsCache that the favorite tooltip was dismissed, so CinemaDetailActivity stops
 * showing it on later visits.
 */
package ticketnew.android.ui.cinema.activity;

import ticketnew.android.commonui.widget.tooltip.TNTooltip;
import ticketnew.android.utils.PrefsCache;

class TooltipDismissListener implements TNTooltip.OnDismissListener {

    final CinemaDetailActivity activity;

    TooltipDismissListener(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(TNTooltip tnTooltip) {
        // The key matches the one initContentView checks before showing the tooltip.
        PrefsCache.getInstance().putBoolean("KEY_CINEMA_DETAIL_FAVORITE", true);
    }
}
