/*
 * Declares an empty package-private class with no members.
 */
package ticketnew.android.user.profile;

class ProfileMarker
{

}
