/*
 * Reply type for feedback(), adding one data string to TicketNewResponse.
 */
package ticketnew.android.biz.feedback;

import ticketnew.android.hermes.domain.TicketNewResponse;

public class FeedBackResponse extends TicketNewResponse {

    public String data;
}
