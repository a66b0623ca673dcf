/*
 * Serializable wrapper holding one FilmMo under data.
 */
package ticketnew.android.biz.film;

import java.io.Serializable;

import ticketnew.android.model.film.FilmMo;

public class MovieInfoResponse implements Serializable{
    public FilmMo data;
}
