/*
 * Declares no methods, so implementing it adds only a type.
 */
package ticketnew.android.web.api;

public interface Marker {
}
