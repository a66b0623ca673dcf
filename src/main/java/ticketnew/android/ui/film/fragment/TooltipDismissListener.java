/*
 * Runs when the offers tooltip is dismissed. It stores true under "KEY_OFFERS_AVAILABLE" in
 * PrefsCache and does nothing else.
 */
package ticketnew.android.ui.film.fragment;

import ticketnew.android.commonui.widget.tooltip.TNTooltip;
import ticketnew.android.utils.PrefsCache;

class TooltipDismissListener implements TNTooltip.OnDismissListener {
    private final FilmListModeFragment fragment;

    TooltipDismissListener(final FilmListModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(TNTooltip tooltip) {
        // remember that the offers tooltip has been dismissed
        PrefsCache.getInstance().putBoolean("KEY_OFFERS_AVAILABLE", true);

    }
}
