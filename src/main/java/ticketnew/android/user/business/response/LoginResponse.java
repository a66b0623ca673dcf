/*
 * Extends TicketNewResponse with one public data field that holds the LoginModel payload of a
 * login call.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.LoginModel;

/**
 * Description :   登录返回结果
 */
public class LoginResponse extends TicketNewResponse {
    public LoginModel data;
}
