/*
 * Extends TicketNewResponse with one public data field that holds the VerificationModel payload of
 * a verification-code request.
 */
package ticketnew.android.user.business.response;

import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.user.model.VerificationModel;

/**
 * Description :   验证码返回结果
 */
public class VerificationResponse extends TicketNewResponse {
    public VerificationModel data;
}
