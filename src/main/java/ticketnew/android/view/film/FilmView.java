/*
 * Display contract for a film listing screen: filter options, the film list, a separate list of
 * awaited movies and the current filter choices, on top of the theatre notice from WarningView.
 */
package ticketnew.android.view.film;

import java.util.List;
import java.util.Map;

import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.model.film.MovieDTO;

public interface FilmView extends WarningView {
    void showFilterView(List<FilterMo> list);

    void showFilmList(List<FilmMo> list);

    void awaitedMovie(List<MovieDTO> list);

    void showLoading();

    Map<String, String> getFilterParams();
}
