package cn.syrerel.platform;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The online config (syncDataConfig 4): the key-value pairs of the server's data, values as text.
 */
public class OnlineConfig {

    private final HashMap<String, String> values = new HashMap<String, String>();

    public static OnlineConfig decode(JSONObject object) {
        OnlineConfig config = new OnlineConfig();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            config.values.put(key, object.optString(key));
        }
        return config;
    }

    /**
     * The value under key, or null when the config has no such key.
     */
    public String getValue(String key) {
        return values.get(key);
    }
}
