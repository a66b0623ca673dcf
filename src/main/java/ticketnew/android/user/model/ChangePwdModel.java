/*
 * Payload delivered to changePassword and forgotPassword callbacks, holding one boolean.
 */
package ticketnew.android.user.model;

public class ChangePwdModel extends BaseLoginModel {
    public boolean result;
}
