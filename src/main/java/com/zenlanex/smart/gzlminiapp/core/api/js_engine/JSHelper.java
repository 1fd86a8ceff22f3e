package com.zenlanex.smart.gzlminiapp.core.api.js_engine;

import java.util.List;
import java.util.Map;

/**
 * The logic layer engine's value helper, for bridges that hold its runtime (R) and its values (V):
 * reads, calls and converts values and keeps or releases their handles. Written from the bridges
 * that call it (RN bridge, script host, IDE bridge).
 */
public interface JSHelper<R, V> {
    /** A handle of the same value that outlives the call that handed it in. */
    V twin(Object value);

    void releaseObject(Object value);

    boolean isReleased(Object value);

    boolean isEngineRunning(R runtime);

    boolean isJSFunction(Object value);

    boolean isJSArray(Object value);

    int getJSArraySize(Object array);

    Object getFromArrayWithIndex(Object array, int index);

    /** The value of an object's property. */
    Object getFromArrayWithIndex(Object object, String key);

    Object getValue(Object object, String key);

    List<String> getObjectProperties(V object);

    Object callFunction(Object runtime, Object function, Object... args);

    Object toJSObject(Object runtime, Map<String, Object> map);

    Object toJSArray(Object runtime, Object[] values);

    /** The value as JSON, or null. */
    String stringify(Object value);

    void executeVoidScript(R runtime, String script, String scriptName);
}
