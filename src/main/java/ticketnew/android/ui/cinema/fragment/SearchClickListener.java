/*
 * Handles the cinema list's search button. With no cached theatres it only shows an empty-data
 * toast. Otherwise it logs the click and starts the search screen with the presenter's theatre
 * list wrapped in SearchData, using request code 34. A theatre in the returned result is handled
 * by CinemaListFragment.onActivityResult.
 */
package ticketnew.android.ui.cinema.fragment;

import android.content.Intent;
import android.view.View;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.domain.SearchData;
import ticketnew.android.ui.R;
import ticketnew.android.utils.EmptyUtils;

class SearchClickListener implements View.OnClickListener {
    final CinemaListFragment cinemaListFragment;

    SearchClickListener(CinemaListFragment cinemaListFragment) {
        this.cinemaListFragment = cinemaListFragment;
    }

    @Override
    public void onClick(View v) {
        if (EmptyUtils.isEmpty(cinemaListFragment.presenter.theatres)) {
            cinemaListFragment.showToast(R.string.empty_data, -1);
        } else {
            cinemaListFragment.onPageButtonClick("cinemaList_Search_Click");
            Intent intent = new Intent(NavigationUrls.cinemaSearchUrl);
            intent.putExtra("cinema_search_list", new SearchData(cinemaListFragment.presenter.theatres));
            cinemaListFragment.startActivityForResult(intent, 34);
        }
    }
}
