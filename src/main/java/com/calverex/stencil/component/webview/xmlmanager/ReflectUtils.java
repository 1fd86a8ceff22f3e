/*
 * Reads fields and calls methods by reflection, either on an instance or, when a Class object is
 * passed, on static members. invoke gets its method from findMethod. findMethod checks a small
 * cache first, and otherwise walks the declared methods up the superclass chain, makes the match
 * accessible and caches it. getValue reads public fields. Every failure is printed and turned into
 * a null result, so a caller cannot tell a missing member from a member whose value is null.
 */
package com.calverex.stencil.component.webview.xmlmanager;

import androidx.collection.LruCache;

import com.google.common.primitives.Primitives;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

class ReflectUtils {

    // Resolved methods, keyed by class name and method name only
    private static final LruCache<String, Method> methodsCache = new LruCache<>(8);

    public ReflectUtils() {
    }

    /**
     * A Class argument is searched directly; any other object is searched through its runtime
     * class. Because the key ignores the arguments, a cached method is returned only when the
     * arguments fit it; otherwise the walk runs again and the overload it finds replaces it.
     * Returns null when nothing in the hierarchy matches. Misses are not cached, so they repeat the
     * whole walk.
     */
    private static Method findMethod(Object obj, String str, Object... objArr) {
        Class<?> clazz;
        if (obj instanceof Class) {
            clazz = (Class) obj;
        } else {
            clazz = obj.getClass();
        }
        String key = clazz.getName() + "_" + str;
        Method method = methodsCache.get(key);
        if (method != null && isMatchParameterTypes(method.getParameterTypes(), objArr)) {
            return method;
        }
        // Walk up the class hierarchy until a matching declared method is found
        while (clazz != null) {
            for (Method candidate : clazz.getDeclaredMethods()) {
                if (str.equals(candidate.getName()) && isMatchParameterTypes(candidate.getParameterTypes(), objArr)) {
                    // setAccessible lets private and protected methods found this way be invoked
                    // later.
                    candidate.setAccessible(true);
                    methodsCache.put(key, candidate);
                    return candidate;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * A candidate must take exactly as many parameters as there are arguments, and zero parameters
     * with zero arguments always matches. Beyond the count, each argument must be an instance of
     * its parameter's type (boxed for a primitive); a null argument fits any non-primitive type.
     */
    private static boolean isMatchParameterTypes(Type[] typeArr, Object... objArr) {
        Class cls;
        if (typeArr.length != objArr.length) {
            return false;
        }
        if (typeArr.length == 0) {
            return true;
        }
        int i = 0;
        while (i < objArr.length) {
            Object obj = objArr[i];
            Type type = typeArr[i];
            if (type instanceof Class) {
                cls = (Class) type;
            } else {
                cls = null;
            }
            if (cls == null) {
                return true;
            }
            if (obj == null ? cls.isPrimitive() : !Primitives.wrap(cls).isInstance(obj)) {
                return false;
            }
            i++;
        }
        return true;
    }

    public static Object getValue(Object obj, String str) {
        try {
            if (obj instanceof Class) {
                // getField finds only public fields, including inherited ones; the static read
                // passes null as the receiver.
                Field field = ((Class) obj).getField(str);
                field.setAccessible(true);
                return field.get(null);
            }
            Field field = obj.getClass().getField(str);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invoke(Object obj, String str, Object... objArr) {
        try {
            Method method = findMethod(obj, str, objArr);
            if (method == null) {
                return null;
            }
            // A Class target means a static call, so the receiver is null; the varargs array is
            // forwarded as the argument list.
            if (obj instanceof Class) {
                return method.invoke(null, objArr);
            }
            return method.invoke(obj, objArr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
