/*
 * Stand-in for the renamed V8 engine binding's function handle: a function whose body is a Java
 * callback (a registered Java method, or one the runtime stand-in was handed).
 */
package com.cyrifen.smart.v8;

public class V8Function extends V8Object {
    private final JavaCallback callback;

    public V8Function(V8 v8, JavaCallback callback) {
        super(v8);
        this.callback = callback;
    }

    @Override
    public V8Function twin() {
        return new V8Function(v8, callback);
    }

    public Object call(V8Object receiver, V8Array parameters) {
        return callback.invoke(receiver, parameters == null ? new V8Array(v8) : parameters);
    }
}
