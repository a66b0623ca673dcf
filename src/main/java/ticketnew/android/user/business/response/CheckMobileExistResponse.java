/*
 * Extends TicketNewResponse with one public data field that holds the CheckMobileExistModel
 * payload of a mobile-existence check.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.CheckMobileExistModel;

/**
 * Description :   检查手机号是否存在返回结果
 */
public class CheckMobileExistResponse extends TicketNewResponse {
    public CheckMobileExistModel data;
}
