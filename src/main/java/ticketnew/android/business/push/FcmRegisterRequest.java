/*
 * Describes the token registration call for the Hermes layer: a fixed API name and version, sent
 * as a non-GET request that needs no user login.
 */
package ticketnew.android.business.push;

import ticketnew.android.hermes.domain.RealRequest;

public class FcmRegisterRequest extends RealRequest {

	public String firebaseToken;

	@Override
	public String getAPI() {
		return "ticketnew.app.system.firebaseToken";
	}

	@Override
	public String getApiVersion() {
		return "1.0.0";
	}

	@Override
	public boolean isGet() {
		return false;
	}

	@Override
	public boolean needLogin() {
		return false;
	}

}
