/*
 * Holds the reply to the server-time call; TimeSyncer reads result as the server's time in
 * milliseconds.
 */
package ticketnew.android.hermes.time;

import ticketnew.android.hermes.domain.TicketNewResponse;

public class TimeResponse extends TicketNewResponse {
    public long result;

}
