/*
 * Adds no members of its own; it is the HasStorage type that H5Window returns as its storage host.
 */
package ticketnew.android.web.api;

public interface StorageHost extends HasStorage{

}
