/*
 * Serializable donation option: an on/off flag, an integer amount, a link and a description.
 */
package ticketnew.android.model.common;

import java.io.Serializable;

public class DonationMo implements Serializable {

	public boolean donation;
	public int amount;
	public String url;
	public String desc;
}
