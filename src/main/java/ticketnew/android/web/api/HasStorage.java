/*
 * Gives access to one H5Storage; AbstractH5Target returns its storage field, which is null after
 * release.
 */
package ticketnew.android.web.api;

public interface HasStorage {

    H5Storage getStorage();
}
