/*
 * Stand-in for the renamed V8 engine binding's object handle: its properties are a Java map shared by
 * its twins; a Java method registered on it becomes a function property that calls the method.
 */
package com.cyrifen.smart.v8;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class V8Object extends V8Value {
    final Map<String, Object> properties;

    public V8Object(V8 v8) {
        this(v8, new LinkedHashMap<>());
    }

    V8Object(V8 v8, Map<String, Object> properties) {
        super(v8);
        this.properties = properties;
    }

    @Override
    public V8Object twin() {
        return new V8Object(v8, properties);
    }

    public String[] getKeys() {
        return properties.keySet().toArray(new String[0]);
    }

    public boolean contains(String key) {
        return properties.containsKey(key);
    }

    public int getType(String key) {
        return properties.containsKey(key) ? typeOf(properties.get(key)) : UNDEFINED;
    }

    public Object get(String key) {
        return properties.get(key);
    }

    public String getString(String key) {
        return (String) properties.get(key);
    }

    public int getInteger(String key) {
        return ((Number) properties.get(key)).intValue();
    }

    public double getDouble(String key) {
        return ((Number) properties.get(key)).doubleValue();
    }

    public boolean getBoolean(String key) {
        return (Boolean) properties.get(key);
    }

    public V8Object getObject(String key) {
        Object value = properties.get(key);
        return value instanceof V8Value ? (V8Object) ((V8Value) value).twin() : null;
    }

    public V8Array getArray(String key) {
        return (V8Array) getObject(key);
    }

    public V8Object add(String key, Object value) {
        properties.put(key, value instanceof V8Value ? ((V8Value) value).twin() : value);
        return this;
    }

    /** Calls the function stored under name with this object as its receiver. */
    public Object executeFunction(String name, V8Array parameters) {
        Object function = properties.get(name);
        if (!(function instanceof V8Function)) {
            throw new IllegalStateException(name + " is not a function");
        }
        return ((V8Function) function).call(this, parameters);
    }

    public V8Object registerJavaMethod(Object target, String methodName, String jsName, Class<?>[] parameterTypes) {
        try {
            Method method = target.getClass().getMethod(methodName, parameterTypes);
            properties.put(jsName, new V8Function(v8, (receiver, parameters) -> {
                Object[] args = new Object[parameterTypes.length];
                for (int i = 0; i < args.length; i++) {
                    if (parameterTypes[i] == Object[].class) {
                        Object[] rest = new Object[Math.max(0, parameters.length() - i)];
                        for (int j = 0; j < rest.length; j++) rest[j] = parameters.get(i + j);
                        args[i] = rest;
                    } else {
                        args[i] = i < parameters.length() ? parameters.get(i) : null;
                    }
                }
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(jsName, e);
                }
            }));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(methodName, e);
        }
        return this;
    }

    public V8Object registerJavaMethod(JavaCallback callback, String jsName) {
        properties.put(jsName, new V8Function(v8, callback));
        return this;
    }
}
