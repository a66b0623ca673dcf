/*
 * Serializable record of one user account as carried in a login response, with contact details,
 * password fields and two alert flags.
 */
package ticketnew.android.biz.login;

import java.io.Serializable;

public class LoginMo implements Serializable {
    public String User_Id;
    public String User_Email;
    public String First_Name;
    public String Last_Name;
    public String User_Password;
    public String User_Phone;
    public boolean Mobile_Alert;
    public boolean Email_Alert;
    public String E_Password;
}
