/*
 * Click handler for the city-switch prompt: any click sets the held region as RegionService's user
 * region, which a later refreshIfRegionChanged call then reloads for.
 */
package ticketnew.android.presenter.film;

import android.content.DialogInterface;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.model.region.RegionMo;

class RegionChangeListener implements DialogInterface.OnClickListener {
    final NowplayingListPresenter presenter;
    final RegionMo region;

    RegionChangeListener(NowplayingListPresenter presenter, RegionMo region) {
        this.presenter = presenter;
        this.region = region;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RegionService.getInstance().setUserRegion(region);
    }
}
