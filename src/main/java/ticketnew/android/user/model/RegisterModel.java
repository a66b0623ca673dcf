/*
 * Registration result holding the profile, a session, a token and a list of emails.
 */
package ticketnew.android.user.model;

import java.util.ArrayList;

public class RegisterModel extends BaseLoginModel {

    public UserProfileImpl userProfileDTO;

    public String session;

    public ArrayList<String> unbindEmails;
    public String token;

}
