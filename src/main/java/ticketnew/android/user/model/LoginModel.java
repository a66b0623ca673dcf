/*
 * Login result; as a RegisterModel it also carries profile, session and token.
 */
package ticketnew.android.user.model;

import java.io.Serializable;

public class LoginModel extends RegisterModel implements Serializable {

    /**
     * 登录之后的 email
     */
    public String email;

    public String mobile;
    public boolean mobileVerified;
}
