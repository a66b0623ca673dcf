/*
 * Reply for queryCinemaListWithFilm: the film, the cinemas showing it, the show dates with the
 * selected one, filters, and schedules keyed by String. Its FilterMo is the commonui widget type,
 * not the model.common one.
 */
package ticketnew.android.biz.cinema;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.widget.filter.FilterMo;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.common.ScheduleMo;
import ticketnew.android.model.film.FilmMo;

public class CinemaListWithFilmResponse implements Serializable {
    public long showDate;
    public List<Long> showDates;
    public List<TheatreMo> cinemas;
    public List<FilterMo> filters;
    public FilmMo movie;
    public Map<String, List<ScheduleMo>> schedules;
}
