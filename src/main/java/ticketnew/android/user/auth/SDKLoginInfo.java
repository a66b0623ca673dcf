/*
 * Holds one third-party account's profile, filled in by the Google or Facebook sign-in path. It
 * exposes that profile through the UserProfile.ThirdAccountInfo accessors.
 */
package ticketnew.android.user.auth;

import ticketnew.android.user.core.UserProfile;

public class SDKLoginInfo implements UserProfile.ThirdAccountInfo
{
	public String firstName;
	public String lastName;
	public String avatar;
	public String thirdUserName;
	public String thirdUserEmail;
	public String thirdUserId;
	/**
	 * Set to GOOGLE or FACEBOOK by the sign-in paths; reset sets it back to INVALID.
	 */
	public int loginType;
	public boolean isLogin;

	private static SDKLoginInfo sInstance;

	public void reset()
	{
		firstName = lastName = thirdUserEmail = "";
		loginType = BaseAuthActivity.INVALID;
		isLogin = false;
	}

	@Override
	public String accountType()
	{
		// Maps loginType to a provider label; any other value, INVALID included, gives an empty
		// string.
		if (loginType == BaseAuthActivity.GOOGLE)
		{
			return "GOOGLE";
		}
		if (loginType == BaseAuthActivity.FACEBOOK)
		{
			return "FACEBOOK";
		}
		return "";
	}

	@Override
	public String userId()
	{
		return thirdUserId;
	}

	@Override
	public String firstName()
	{
		return firstName;
	}

	@Override
	public String lastName()
	{
		return lastName;
	}

	@Override
	public String mobile()
	{
		// No sign-in path fills in a phone number, so this always returns null.
		return null;
	}

	@Override
	public String email()
	{
		return thirdUserEmail;
	}


	@Override
	public String avatar()
	{
		return avatar;
	}

	@Override
	public String name()
	{
		return thirdUserName;
	}

}
