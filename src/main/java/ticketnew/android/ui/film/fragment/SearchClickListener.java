/*
 * Handles a tap on search by opening the film search action. It needs both child film fragments of
 * FilmListModeFragment to exist; otherwise it shows a toast and stops.
 */
package ticketnew.android.ui.film.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.utils.EmptyUtils;

class SearchClickListener implements View.OnClickListener {
    private final FilmListModeFragment fragment;

    SearchClickListener(final FilmListModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // here is method to navigate to search page
        if (fragment.nowplayingFilmlistFragment == null || fragment.comingFilmlistFragment == null) {
            fragment.showToast("Please try again later", -1);
            return;
        } else {
            fragment.onPageButtonClick("nowShowingList_Search_Click");
        }

        // getFilmList returns null when a child's presenter is not yet created. Both lists,
        // now-playing first, are collected into allFilms through EmptyUtils.addAll.
        List<FilmMo> nowplayingFilmList = fragment.nowplayingFilmlistFragment.getFilmList();
        List<FilmMo> comingsonFilmList = fragment.comingFilmlistFragment.getFilmList();

        List<FilmMo> allFilms = new ArrayList<>();
        EmptyUtils.addAll(allFilms, nowplayingFilmList);
        EmptyUtils.addAll(allFilms, comingsonFilmList);

        Navigator.startAction(fragment.getBaseActivity(), NavigationUrls.filmSearchUrl);
    }

}
