/*
 * Extends TicketNewResponse with one public data field that holds the RegisterModel payload of a
 * registration call.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.RegisterModel;

/**
 * Description :   注册返回结果
 */
public class RegisterResponse extends TicketNewResponse {
    public RegisterModel data;
}
