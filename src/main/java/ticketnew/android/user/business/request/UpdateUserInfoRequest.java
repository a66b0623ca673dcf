/*
 * Describes the editProfile call at version 1.0.0, non-GET and flagged as needing login;
 * UserServiceImpl.updateUserInfo fills every one of its fields from a UserProfile.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class UpdateUserInfoRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.editProfile";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    /**
     * Boxed so the value can be null: updateUserInfo stores null when the profile gives 0, and the
     * same holds for birthday, where 0 becomes null.
     */
    public Integer sex;

    public Long birthday;

    public String firstName;

    public String lastName;

    public String city;

    public String postcode;

    public String state;

    public String address1;

    public String address2;

    public String contactEmail;

    public String contactMobile;

    /**
     * Capitalised, unlike the other fields; it takes the value of user.avatar().
     */
    public String AvatarUrl;
}
