package SolviRen;

import java.util.Hashtable;

/**
 * The provider's settings: one value for each SettingKey that was set.
 */
public class ProviderSettings {

    /**
     * Hashtable refuses null keys and values, so set with a null key or value throws
     * NullPointerException and stores nothing.
     */
    private final Hashtable<SettingKey, Object> values = new Hashtable<SettingKey, Object>();

    /**
     * Replaces the value of the key.
     */
    public void set(SettingKey key, Object value) {
        values.put(key, value);
    }

    /**
     * The value of the key, or null when it was never set.
     */
    public Object get(SettingKey key) {
        return values.get(key);
    }
}
