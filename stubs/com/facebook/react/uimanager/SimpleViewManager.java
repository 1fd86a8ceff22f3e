/*
 * Stand-in for React Native's SimpleViewManager (a native view with no children). No JavaScript
 * runs: createView and updateProperties play the UI manager, making the view (kept on the bridge,
 * where UI blocks find it by its tag; then adding its event emitters) and setting JavaScript's
 * props through the @ReactProp setters, a JavaScript number arriving as a Double (an int or a
 * float where the setter takes one), an object as a ReadableMap and an array as a ReadableArray.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class SimpleViewManager<T extends View> extends ViewManager {
    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        if (reactContext.getCatalystInstance() != null) reactContext.getCatalystInstance().addView(view);
        addEventEmitters(reactContext, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    public void updateProperties(T view, Map<String, Object> props) {
        for (Method setter : getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop == null || !props.containsKey(prop.name())) continue;
            Object value = props.get(prop.name());
            Class<?> type = setter.getParameterTypes()[1];
            if (value instanceof Number) {
                value = type == int.class ? (Object) ((Number) value).intValue()
                        : type == float.class ? (Object) ((Number) value).floatValue() : (Object) ((Number) value).doubleValue();
            } else if (value instanceof Map) {
                value = Arguments.makeNativeMap((Map<String, Object>) value);
            } else if (value instanceof java.util.List) {
                value = new com.facebook.react.bridge.ReadableArray((java.util.List<?>) value);
            }
            try {
                setter.invoke(this, view, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            }
        }
    }
}
