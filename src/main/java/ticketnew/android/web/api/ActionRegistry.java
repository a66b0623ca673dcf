/*
 * Collects the action names a plugin declares it serves and returns them as an iterator.
 */
package ticketnew.android.web.api;

import java.util.Iterator;

public interface ActionRegistry {

    void addAction(String action);

    Iterator<String> getActions();
}
