/*
 * Payload for bind, unbind, contact-change and profile-update callbacks, holding one boolean.
 */
package ticketnew.android.user.model;

public class BindResultModel extends BaseLoginModel {
    public boolean result;
}
