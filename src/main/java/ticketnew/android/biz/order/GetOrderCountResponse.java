/*
 * Reply to the order count query, as a list of per-status count entries.
 */
package ticketnew.android.biz.order;

import java.util.ArrayList;

public class GetOrderCountResponse extends ArrayList<GetPenddingOrderResponse> {
}
