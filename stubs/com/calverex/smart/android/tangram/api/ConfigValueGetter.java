/*
 * Stand-in for the remote configuration SDK's value reader: the values of one configuration path.
 * No configuration service reaches this build, so each value is the caller's default.
 */
package com.calverex.smart.android.tangram.api;

public interface ConfigValueGetter {
    boolean valueBoolean(String key, boolean defaultValue);

    int valueInt(String key, int defaultValue);

    /** The key's text, else the default. */
    String valueString(String key, String defaultValue);

    /** The key's value as the given type, else the default. */
    <T> T value(String key, T defaultValue, com.alibaba.fastjson.TypeReference<T> type);

    /** The key's value, else the default; the listener hears each later change. */
    <T> T value(String key, T defaultValue, ValueChanged<T> listener);
}
