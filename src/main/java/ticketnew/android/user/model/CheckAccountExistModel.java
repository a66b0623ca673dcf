/*
 * Response model with two booleans, one for email and one for mobile.
 */
package ticketnew.android.user.model;

public class CheckAccountExistModel extends BaseLoginModel {
    public boolean EmailRegistered;
    public boolean MobileRegistered;
}
