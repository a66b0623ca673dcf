/*
 * Extends TicketNewResponse with one public data field that holds the UserProfileImpl payload of a
 * user-info request.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.UserProfileImpl;

/**
 * Description :   获取用户信息
 */
public class UserInfoResponse extends TicketNewResponse {
    public UserProfileImpl data;
}
