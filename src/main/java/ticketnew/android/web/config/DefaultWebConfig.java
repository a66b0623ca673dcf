package ticketnew.android.web.config;

import java.util.HashMap;
import java.util.Map;

import ticketnew.android.web.api.H5Storage;

/**
 * The settings a window keeps for the url of its page, as plain strings.
 */
public class DefaultWebConfig implements H5Storage {

    private final String url;
    private final Map<String, String> values = new HashMap<>();

    public DefaultWebConfig(String url) {
        this.url = url;
    }

    @Override
    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String get(String key) {
        return values.get(key);
    }

    @Override
    public String remove(String key) {
        return values.remove(key);
    }
}
