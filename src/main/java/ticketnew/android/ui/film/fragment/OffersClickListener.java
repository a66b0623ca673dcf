/*
 * Handles a tap that opens the offers page for the user's current region. It first stores the
 * region id and the built URL in the fragment's regionId and offerListUrl fields, then launches
 * the URL. The URL is OfferListUrls.getUrl() followed directly by the region id, so region 12
 * appends "12".
 */
package ticketnew.android.ui.film.fragment;

import android.os.Bundle;
import android.view.View;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.ui.offers.url.OfferListUrls;

class OffersClickListener implements View.OnClickListener {
    private final FilmListModeFragment fragment;

    OffersClickListener(final FilmListModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.regionId = RegionService.getInstance().getUserRegion().id;
        fragment.offerListUrl = OfferListUrls.getUrl() + fragment.regionId;
        Bundle bundle = new Bundle();
        bundle.putString("url", fragment.offerListUrl);
        Navigator.launch(fragment.getActivity(), NavigationUrls.openUrlAction, bundle);

    }
}
