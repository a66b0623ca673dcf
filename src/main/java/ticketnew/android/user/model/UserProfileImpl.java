/*
 * Mutable profile model that holds the public fields of an account and exposes them through the
 * UserProfile accessors. Most accessors return their field unchanged; the address ones map
 * address1 and address2 to street() and street2(). displayName and displayAddress build text from
 * the parts, and displayName writes back to the name fields. fbInfo and googleInfo set a type code
 * on the stored third-party object before returning it. copyUser builds a new instance from the
 * accessors. toString prints every field, showing a null name or address part as empty text.
 */
package ticketnew.android.user.model;

import android.text.TextUtils;

import java.util.Map;

import ticketnew.android.user.auth.SDKLoginInfo;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.utils.TextFormatUtils;

public class UserProfileImpl extends BaseLoginModel implements UserProfile {

    public String session;

    public String userId;
    public String email;
    public String mobile;
    public String contactEmail;
    public String contactMobile;

    public String avatarUrl;
    public String firstName;
    public String lastName;

    /**
     * gender() returns this value unchanged, so a code such as 0 is not mapped to -1 here; use
     * Gender.fromValue for that.
     */
    public int sex;//1 Male 2Female
    public long birthday;

    public String address1;
    public String address2;
    public String city;
    public String postcode;
    public String state;

    /**
     * Kept as a string; copyUser does not copy it.
     */
    public String pushSwitch;

    public SDKLoginInfo googleUserDTO;

    public SDKLoginInfo facebookUserDTO;

    @Override
    public String userId() {
        return userId;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public String contactMobile() {
        return contactMobile;
    }

    @Override
    public String contactEmail() {
        return contactEmail;
    }

    /**
     * Replaces a null first or last name with "" in the fields themselves, then joins them with
     * one space: null and null give " ", and "Ann" with null gives "Ann ".
     */
    @Override
    public String displayName() {
        if (firstName == null) {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        return firstName + " " + lastName;
    }

    @Override
    public String email() {
        return email;
    }

    @Override
    public String mobilePhone() {
        return mobile;
    }

    @Override
    public String avatar() {
        return avatarUrl;
    }

    @Override
    public int gender() {
        return sex;
    }

    @Override
    public long birthday() {
        return birthday;
    }


    @Override
    public String street() {
        return address1;
    }

    @Override
    public String street2() {
        return address2;
    }

    @Override
    public String city() {
        return city;
    }

    @Override
    public String postcode() {
        return postcode;
    }

    @Override
    public String state() {
        return state;
    }

    /**
     * Joins the non-blank parts in this order: address1, address2, postcode, city, state. A comma
     * with no space goes before each part after the first. Example: "12 Main St", a blank
     * address2, "600001", "Chennai" and a null state give "12 Main St,600001,Chennai"; if every
     * part is blank the result is "".
     */
    @Override
    public String displayAddress() {
        String address = "";
        if (!TextFormatUtils.isBlank(address1)) {
            address = address1;
        }
        if (!TextFormatUtils.isBlank(address2)) {
            if (!TextFormatUtils.isBlank(address)) {
                address = address + ",";
                address = address + address2;
            } else {
                address = address + address2;
            }
        }
        if (!TextFormatUtils.isBlank(postcode)) {
            if (!TextFormatUtils.isBlank(address)) {
                address = address + ",";
                address = address + postcode;
            } else {
                address = address + postcode;
            }
        }
        if (!TextFormatUtils.isBlank(city)) {
            if (!TextFormatUtils.isBlank(address)) {
                address = address + ",";
                address = address + city;
            } else {
                address = address + city;
            }
        }
        if (!TextFormatUtils.isBlank(state)) {
            if (!TextFormatUtils.isBlank(address)) {
                address = address + ",";
                address = address + state;
            } else {
                address = address + state;
            }
        }

        return address;
    }

    /**
     * Writes 2 into loginType on the stored object itself, not on a copy, each time it is called;
     * null is returned as null.
     */
    @Override
    public ThirdAccountInfo fbInfo() {
        if (facebookUserDTO != null) {
            facebookUserDTO.loginType = 2;
        }
        return facebookUserDTO;
    }

    /**
     * Writes 1 into loginType on the stored object before returning it; null passes through.
     */
    @Override
    public ThirdAccountInfo googleInfo() {
        if (googleUserDTO != null) {
            googleUserDTO.loginType = 1;
        }
        return googleUserDTO;
    }

    /**
     * Reads through the accessors, so the copy has the raw fields: it does not call displayName,
     * which would replace null names. session and pushSwitch are not copied. The two third-party
     * objects are shared by reference, so later changes to them, such as the loginType writes in
     * fbInfo and googleInfo, show in both profiles.
     */
    public UserProfileImpl copyUser() {
        UserProfileImpl userProfileImpl = new UserProfileImpl();
        userProfileImpl.userId = this.userId();
        userProfileImpl.firstName = this.firstName();
        userProfileImpl.lastName = this.lastName();
        userProfileImpl.email = this.email();
        userProfileImpl.mobile = this.mobilePhone();
        userProfileImpl.avatarUrl = this.avatar();
        userProfileImpl.sex = this.gender();
        userProfileImpl.birthday = this.birthday();
        userProfileImpl.postcode = this.postcode();
        userProfileImpl.address1 = this.street();
        userProfileImpl.address2 = this.street2();
        userProfileImpl.city = this.city();
        userProfileImpl.state = this.state();
        userProfileImpl.contactEmail = this.contactEmail();
        userProfileImpl.contactMobile = this.contactMobile();
        userProfileImpl.facebookUserDTO = this.facebookUserDTO;
        userProfileImpl.googleUserDTO = this.googleUserDTO;
        return userProfileImpl;
    }

    /**
     * Returns null for every key; callers must handle null.
     */
    @Override
    public String extension(String key) {
        return null;
    }

    /**
     * Returns null rather than an empty map.
     */
    @Override
    public Map<String, String> extension() {
        return null;
    }

    /**
     * Name and address parts print as empty text when null or empty. session, email, mobile,
     * contacts, avatarUrl and pushSwitch print as "null" when unset.
     */
    @Override
    public String toString() {
        return "UserProfileImpl{" +
                "session='" + session + '\'' +
                ", userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", firstName='" + (TextUtils.isEmpty(firstName) ? "" : firstName) + '\'' +
                ", lastName='" + (TextUtils.isEmpty(lastName) ? "" : lastName) + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", address1='" + (TextUtils.isEmpty(address1) ? "" : address1) + '\'' +
                ", address2='" + (TextUtils.isEmpty(address2) ? "" : address2) + '\'' +
                ", city='" + (TextUtils.isEmpty(city) ? "" : city) + '\'' +
                ", postcode='" + (TextUtils.isEmpty(postcode) ? "" : postcode) + '\'' +
                ", state='" + (TextUtils.isEmpty(state) ? "" : state) + '\'' +
                ", pushSwitch='" + pushSwitch + '\'' +
                ", googleUserDTO=" + googleUserDTO +
                ", facebookUserDTO=" + facebookUserDTO +
                '}';
    }
}
