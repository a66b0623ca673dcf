/*
 * Extends TicketNewResponse with one public data field that holds the ChangePwdModel payload of a
 * password change.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.ChangePwdModel;

/**
 * Description :   修改密码返回结果
 */
public class ChangePwdResponse extends TicketNewResponse {
    public ChangePwdModel data;
}
