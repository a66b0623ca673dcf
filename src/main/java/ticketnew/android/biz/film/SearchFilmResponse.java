/*
 * Search reply: the returned movies and the keyword they belong to.
 */
package ticketnew.android.biz.film;

import java.io.Serializable;
import java.util.ArrayList;

import ticketnew.android.model.film.FilmMo;

public class SearchFilmResponse implements Serializable {
    public ArrayList<FilmMo> movies;
    public String keyword;
}
