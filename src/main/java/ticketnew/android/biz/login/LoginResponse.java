/*
 * Login reply whose data field holds the returned account record.
 */
package ticketnew.android.biz.login;

import ticketnew.android.hermes.domain.TicketNewResponse;

public class LoginResponse extends TicketNewResponse {
    public LoginMo data;
}
