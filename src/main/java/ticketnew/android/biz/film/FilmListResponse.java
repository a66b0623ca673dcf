/*
 * Shared reply type for the now-showing and coming-soon lists: movies plus a list of filters.
 */
package ticketnew.android.biz.film;

import java.io.Serializable;
import java.util.List;

import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.film.FilmMo;

public class FilmListResponse implements Serializable {
    public List<FilterMo> filters;
    public List<FilmMo> movies;
}
