package com.zenlanex.smart.gzlminiapp.ide.engine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The value helper of the IDE's logic layer (in no file; written from GZLIDEV8Environment and the
 * IDE bridge): the scripts run in the IDE, so no runtime is held here and the values the bridge
 * reads are the JSON objects and arrays of the IDE's messages; nothing is called or run locally.
 */
public class IDEJSHelper implements JSHelper<Object, Object> {
    @Override
    public Object twin(Object value) {
        return value;
    }

    @Override
    public void releaseObject(Object value) {
    }

    @Override
    public boolean isReleased(Object value) {
        return value == null;
    }

    @Override
    public boolean isEngineRunning(Object runtime) {
        return false;
    }

    @Override
    public boolean isJSFunction(Object value) {
        return false;
    }

    @Override
    public boolean isJSArray(Object value) {
        return value instanceof JSONArray;
    }

    @Override
    public int getJSArraySize(Object array) {
        return array instanceof JSONArray ? ((JSONArray) array).size() : 0;
    }

    @Override
    public Object getFromArrayWithIndex(Object array, int index) {
        return array instanceof JSONArray && index < ((JSONArray) array).size() ? ((JSONArray) array).get(index) : null;
    }

    @Override
    public Object getFromArrayWithIndex(Object object, String key) {
        return getValue(object, key);
    }

    @Override
    public Object getValue(Object object, String key) {
        return object instanceof Map ? ((Map<?, ?>) object).get(key) : null;
    }

    @Override
    public List<String> getObjectProperties(Object object) {
        return object instanceof JSONObject ? new ArrayList<>(((JSONObject) object).keySet()) : new ArrayList<>();
    }

    @Override
    public Object callFunction(Object runtime, Object function, Object... args) {
        return null;
    }

    @Override
    public Object toJSObject(Object runtime, Map<String, Object> map) {
        return new JSONObject(map);
    }

    @Override
    public Object toJSArray(Object runtime, Object[] values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.add(value);
        }
        return array;
    }

    @Override
    public String stringify(Object value) {
        return value == null ? null : JSON.toJSONString(value);
    }

    @Override
    public void executeVoidScript(Object runtime, String script, String scriptName) {
    }
}
