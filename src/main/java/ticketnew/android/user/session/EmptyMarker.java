/*
 * A package-private class with no fields or methods.
 */
package ticketnew.android.user.session;

class EmptyMarker {
}
