/*
 * Schedule data for one cinema as returned by queryFilmListInOneTheatreInfo: the cinema, its
 * movies, filters, the shown date and the available dates.
 */
package ticketnew.android.biz.film;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.common.ScheduleMo;
import ticketnew.android.model.film.FilmMo;

public class FilmListInOneTheatreResponse implements Serializable {
    public ArrayList<FilterMo> filters;
    /**
     * Schedule lists grouped under string keys.
     */
    public HashMap<String, ArrayList<ScheduleMo>> schedules;
    public ArrayList<FilmMo> movies;
    public long showDate;
    public TheatreMo cinema;
    public ArrayList<Long> showDates;
}
