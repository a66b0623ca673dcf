/*
 * Holds the result of a registration: token, session, a list of unbound emails and the user
 * profile. Unlike the same-named class in the response package, it implements Serializable and
 * does not extend TicketNewResponse.
 */
package ticketnew.android.user.business.responses;

import java.io.Serializable;
import java.util.List;

import ticketnew.android.user.model.UserProfileImpl;

public class RegisterResponse implements Serializable {
    public String token;
    public String session;
    public List<String> unbindEmails;
    public UserProfileImpl acUserProfileDTO;
}
