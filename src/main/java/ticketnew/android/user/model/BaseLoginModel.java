/*
 * Empty Serializable base type that the account result models extend.
 */
package ticketnew.android.user.model;

import java.io.Serializable;

public class BaseLoginModel implements Serializable {
}
