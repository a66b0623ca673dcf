/*
 * Extends TicketNewResponse with one public data field that holds the BindResultModel payload of a
 * bind call.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.BindResultModel;

/**
 * Description :   绑定返回结果
 */
public class BindResponse extends TicketNewResponse {
    public BindResultModel data;
}
