/*
 * Declares an empty package-private class with no fields or methods.
 */
package ticketnew.android.ui.film.Utils;

class UtilsPlaceholder {
}
