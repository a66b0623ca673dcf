/*
 * Payload of the checkAccount callback: existence and verified flags for the mobile and email,
 * plus the mobile bound to the email and the emails bound to the mobile.
 */
package ticketnew.android.user.model;

import java.util.List;

public class CheckAccountModel extends BaseLoginModel {
    public String emailBindedMobile;
    public boolean emailBindedMobileVerified;
    public boolean emailExist;
    public List<String> mobileBindedEmails;
    public boolean mobileExist;
    public boolean mobileVerified;
}
