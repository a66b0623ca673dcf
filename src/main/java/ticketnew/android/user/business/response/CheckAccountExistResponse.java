/*
 * Extends TicketNewResponse with one public data field that holds the CheckAccountExistModel
 * payload of an account-existence check.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.CheckAccountExistModel;

/**
 * Description :   检查账号是否存在返回结果
 */
public class CheckAccountExistResponse extends TicketNewResponse {
    public CheckAccountExistModel data;
}
