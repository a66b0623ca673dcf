/*
 * Holds only LoginType, an empty annotation kept in source alone.
 */
package ticketnew.android.business.login;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Login {
	
	@Retention(RetentionPolicy.SOURCE)
    public @interface LoginType {

    }

}
