/*
 * Reply of the token registration call that FcmRegisterBusinessService asks for.
 */
package ticketnew.android.business.push;

import java.io.Serializable;

public class FcmRegisterResponse implements Serializable {

	/**
	 * 註冊fcm是否成功
	 */
	public boolean result;

}
