/*
 * Action registry backed by a HashSet, so registering the same name twice keeps one copy and
 * getActions iterates in no fixed order.
 */
package ticketnew.android.web.core;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import ticketnew.android.web.api.ActionRegistry;

public class ActionRegistryImpl implements ActionRegistry {

    private Set<String> actions;

    public ActionRegistryImpl(){
        this.actions = new HashSet<>();
    }

    @Override
    public void addAction(String action) {
        this.actions.add(action);
    }

    @Override
    public Iterator<String> getActions() {
        // Returns an iterator over the live set; adding actions while iterating makes the next
        // step throw ConcurrentModificationException.
        return this.actions.iterator();
    }
}
