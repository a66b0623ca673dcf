/*
 * Serializable named fee line with a quantity and an integer fee.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class FeeMo implements Serializable {
    public int quantity;
    public int fee;

    public String name;
}
