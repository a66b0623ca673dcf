/*
 * Serializable price holding the base price and four separate integer fee components.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class PriceMo implements Serializable {

	public int price;

	public int convenienceFee;

	public int massageFee;

	public int reclinationFee;

	public int threeDGlassFee;
}
