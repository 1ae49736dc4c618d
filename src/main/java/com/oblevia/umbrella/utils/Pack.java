/*
 * Stores values of any type in one HashMap under keys of type K; the typed getters check the
 * stored type.
 */
package com.oblevia.umbrella.utils;

import java.util.HashMap;

/**
 * 键值数据包，EventResult 的基类
 */
public class Pack<K> {

    private final HashMap<K, Object> values = new HashMap<>();

    public void put(K key, Object value) {
        values.put(key, value);
    }

    public Object get(K key) {
        return values.get(key);
    }

    public void putInt(K key, int value) {
        values.put(key, value);
    }

    public int getInt(K key, int defaultValue) {
        Object value = values.get(key);
        // Missing keys and values of another type give the default: after putString(k, "5"),
        // getInt(k, 0) returns 0.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putString(K key, String value) {
        values.put(key, value);
    }

    public String getString(K key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }
}
