/*
 * Stand-in for the Lynx engine's bridge value type of the same name (the engine is not in this
 * build; see README "Stand-ins"): plain Java data, no native side.
 */
package com.zenlafen.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    boolean isNull(int index);

    boolean getBoolean(int index);

    double getDouble(int index);

    int getInt(int index);

    long getLong(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    Dynamic getDynamic(int index);

    ReadableType getType(int index);

    ArrayList<Object> toArrayList();
}
