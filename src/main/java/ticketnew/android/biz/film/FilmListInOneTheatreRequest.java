/*
 * Parameters for the GET call that lists the movies and schedules of one cinema on a given day,
 * optionally narrowed by a filter time.
 */
package ticketnew.android.biz.film;

import ticketnew.android.hermes.domain.RealRequest;

public class FilmListInOneTheatreRequest extends RealRequest {
    public String regionId;
    public String sessionId;
    private Long showDate;
    public String cinemaId;
    public String filterTime;

    /**
     * A time of zero means no date, so showDate becomes null rather than boxed 0; any other value,
     * for example 42, is stored as Long 42.
     */
    public void setShowDate(long time) {
        if (time == 0) {
            showDate = null;
        } else {
            showDate = new Long(time);
        }
    }

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.movie.cinemaMovie";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return true;
    }
}
