/*
 * Reply for the keyword search: every film-list field plus the keyword.
 */
package ticketnew.android.biz.cinema;

public class SearchCinemaListWithFilmResponse extends CinemaListWithFilmResponse {
    public String keyword;
}
