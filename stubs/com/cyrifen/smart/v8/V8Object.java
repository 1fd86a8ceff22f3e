/*
 * Stand-in for the renamed V8 engine binding's object handle: a handle to an object of the Rhino
 * runtime stand-in V8 (twins share it); a Java method registered on it becomes a function property
 * that the scripts call.
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class V8Object extends V8Value {
    Scriptable object;

    public V8Object(V8 v8) {
        this(v8, V8.inContext(cx -> cx.newObject(v8.scope())));
    }

    V8Object(V8 v8, Scriptable object) {
        super(v8);
        this.object = object;
    }

    @Override
    public V8Object twin() {
        return new V8Object(v8, object);
    }

    public String[] getKeys() {
        List<String> keys = new ArrayList<>();
        for (Object id : object.getIds()) {
            keys.add(String.valueOf(id));
        }
        return keys.toArray(new String[0]);
    }

    public boolean contains(String key) {
        return ScriptableObject.hasProperty(object, key);
    }

    public int getType(String key) {
        return typeOf(ScriptableObject.getProperty(object, key));
    }

    /**
     * Unlike the binding, whose handles throw once they are released or used from a thread other
     * than the runtime's, this stub checks neither, so reads, writes and calls made through a
     * released handle still reach the script object.
     */
    public Object get(String key) {
        return toJava(v8, ScriptableObject.getProperty(object, key));
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public int getInteger(String key) {
        return ((Number) get(key)).intValue();
    }

    public double getDouble(String key) {
        return ((Number) get(key)).doubleValue();
    }

    public boolean getBoolean(String key) {
        return (Boolean) get(key);
    }

    public V8Object getObject(String key) {
        Object value = get(key);
        return value instanceof V8Object ? (V8Object) value : null;
    }

    public V8Array getArray(String key) {
        Object value = get(key);
        return value instanceof V8Array ? (V8Array) value : null;
    }

    public V8Object add(String key, Object value) {
        ScriptableObject.putProperty(object, key, toJS(v8, value));
        return this;
    }

    /** Calls the function stored under name with this object as its receiver. */
    public Object executeFunction(String name, V8Array parameters) {
        Object function = get(name);
        if (!(function instanceof V8Function)) {
            throw new IllegalStateException(name + " is not a function");
        }
        return ((V8Function) function).call(this, parameters);
    }

    public V8Object registerJavaMethod(Object target, String methodName, String jsName, Class<?>[] parameterTypes) {
        Method method;
        try {
            method = target.getClass().getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(methodName, e);
        }
        return registerJavaMethod((receiver, parameters) -> {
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
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                        : new IllegalStateException(jsName, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(jsName, e);
            }
        }, jsName);
    }

    public V8Object registerJavaMethod(JavaCallback callback, String jsName) {
        ScriptableObject.putProperty(object, jsName, new V8Function(v8, callback).object);
        return this;
    }

    Object[] argumentsOf(V8Array parameters) {
        if (parameters == null) return new Object[0];
        Object[] args = new Object[parameters.length()];
        for (int i = 0; i < args.length; i++) args[i] = toJS(v8, parameters.get(i));
        return args;
    }

    Object call(Function function, V8Array parameters) {
        return V8.inContext(cx -> toJava(v8, function.call(cx, v8.scope(), object, argumentsOf(parameters))));
    }
}
