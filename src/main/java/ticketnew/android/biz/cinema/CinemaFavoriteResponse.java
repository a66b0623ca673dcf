/*
 * Reply class for cinemaFavorite, adding a boolean result to TicketNewResponse's fields.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.domain.TicketNewResponse;

public class CinemaFavoriteResponse extends TicketNewResponse {
   public boolean result;
}
