/*
 * Reply shape for the most-awaited query: a plain list of MovieDTO.
 */
package ticketnew.android.biz.cinema;

import java.util.ArrayList;

import ticketnew.android.model.film.MovieDTO;

public class AwaitedMovieResponse  extends ArrayList<MovieDTO> {
}
