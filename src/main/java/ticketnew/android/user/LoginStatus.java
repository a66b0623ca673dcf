/*
 * Int constants for login and logout outcomes, held in a source-only annotation that marks int
 * parameters such as the one in LoginStatusListener.
 */
package ticketnew.android.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginStatus {
    int LOGIN_STATUS_INVALID = 0;
    int LOGIN_STATUS_SUCCESS = 1;
    int LOGIN_STATUS_FAIL = 2;
    int LOGIN_STATUS_CANCEL = 4;
    int LOGOUT_STATUS_SUCCESS = 5;
    int LOGOUT_STATUS_FAIL = 6;
}
