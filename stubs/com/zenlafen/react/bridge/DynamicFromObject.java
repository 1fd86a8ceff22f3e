/*
 * Stand-in for the Lynx engine's bridge value type of the same name (the engine is not in this
 * build; see README "Stand-ins"): plain Java data, no native side.
 */
package com.zenlafen.react.bridge;

/** A bridge value held as a plain Java object. */
public class DynamicFromObject implements Dynamic {
    private final Object value;

    public DynamicFromObject(Object value) {
        this.value = value;
    }

    @Override
    public boolean isNull() {
        return value == null;
    }

    @Override
    public ReadableType getType() {
        return ReadableType.of(value);
    }

    @Override
    public boolean asBoolean() {
        return (Boolean) value;
    }

    @Override
    public double asDouble() {
        return ((Number) value).doubleValue();
    }

    @Override
    public int asInt() {
        return ((Number) value).intValue();
    }

    @Override
    public long asLong() {
        return ((Number) value).longValue();
    }

    @Override
    public String asString() {
        return value == null ? null : value.toString();
    }

    @Override
    public ReadableArray asArray() {
        return JavaOnlyArray.wrap(value);
    }

    @Override
    public ReadableMap asMap() {
        return JavaOnlyMap.wrap(value);
    }
}
