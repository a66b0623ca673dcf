/*
 * Serializable coupon code with start and end times stored as long values.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class Coupon implements Serializable {
    public String couponCode;
    public long couponStartTime;
    public long couponEndTime;
}
