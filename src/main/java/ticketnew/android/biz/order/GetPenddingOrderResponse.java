/*
 * One status's order count plus a message, as returned by the count queries.
 */
package ticketnew.android.biz.order;

import java.io.Serializable;

public class GetPenddingOrderResponse implements Serializable {
    public String status;
    public int count;
    public String message;
}
