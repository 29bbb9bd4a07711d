package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage over the SharedPreferences file of the given name.
 */
public class TJKeyValueStorage {
    private final SharedPreferences preferences;

    public TJKeyValueStorage(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * The class of the stored value, such as Boolean, Integer or String; null when the key is absent.
     */
    public Class<?> getValueType(String key) {
        Object value = preferences.getAll().get(key);
        return value != null ? value.getClass() : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
