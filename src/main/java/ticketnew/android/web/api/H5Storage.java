/*
 * Declares a store of String values keyed by String, with put, get and remove.
 */
package ticketnew.android.web.api;

public interface H5Storage {

    void put(String key, String value);

    String get(String key);

    String remove(String key);
}
