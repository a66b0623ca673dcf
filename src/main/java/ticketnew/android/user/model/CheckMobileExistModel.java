/*
 * Response model pairing a mobile string with an integer count.
 */
package ticketnew.android.user.model;

public class CheckMobileExistModel extends BaseLoginModel {
    public String Mobile;
    public int Count;
}
