/*
 * Each plugin is asked once, when added, to register its actions into a fresh registry, and that
 * list is copied into a set kept beside it. Those sets decide which plugins see an intent, and
 * canHandleAction answers from them alone without asking any plugin. release ends every plugin and
 * empties the map.
 */
package ticketnew.android.web.plugin;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Plugin;
import ticketnew.android.web.api.PluginManager;
import ticketnew.android.web.core.ActionRegistryImpl;

/**
 * A target's plugins, each with the actions it registered. An intent reaches only the plugins
 * registered for its action, in the order they were added; the first that takes it stops it.
 */
public class DefaultPluginManager implements PluginManager {

    /**
     * Insertion order here sets the order in which plugins are asked, and the map's keys match by
     * the plugin's equals and hashCode.
     */
    private final Map<H5Plugin, Set<String>> plugins = new LinkedHashMap<>();

    @Override
    public boolean addPlugin(H5Plugin plugin) {
        // A null or already added plugin returns false before registerActions runs, so a plugin's
        // actions are read only once.
        if (plugin == null || plugins.containsKey(plugin)) {
            return false;
        }
        ActionRegistryImpl registry = new ActionRegistryImpl();
        plugin.registerActions(registry);
        Set<String> actions = new HashSet<>();
        // The set keeps one copy of an action that was registered twice.
        for (Iterator<String> it = registry.getActions(); it.hasNext(); ) {
            actions.add(it.next());
        }
        plugins.put(plugin, actions);
        return true;
    }

    @Override
    public boolean canHandleAction(String action) {
        for (Set<String> actions : plugins.values()) {
            if (actions.contains(action)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean canHandle(H5Intent intent) {
        for (Map.Entry<H5Plugin, Set<String>> entry : plugins.entrySet()) {
            // The action test comes first, so canHandle is never called on a plugin that did not
            // register this action.
            if (entry.getValue().contains(intent.getAction()) && entry.getKey().canHandle(intent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleIntent(H5Intent intent) {
        for (Map.Entry<H5Plugin, Set<String>> entry : plugins.entrySet()) {
            if (entry.getValue().contains(intent.getAction()) && entry.getKey().handleIntent(intent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        for (H5Plugin plugin : plugins.keySet()) {
            plugin.release();
        }
        // Clearing after release means later intents find no plugins, and addPlugin can take the
        // same plugin again.
        plugins.clear();
    }
}
