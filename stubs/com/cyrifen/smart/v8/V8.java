/*
 * Stand-in for the renamed V8 engine binding's runtime (the published binding has no Arm native
 * library): the runtime is its own global object, holding properties and registered Java methods.
 * It evaluates no JavaScript: scripts handed to it are kept in order, by name, and a script call
 * answers undefined. Its isolate and context handles are its own identity.
 */
package com.cyrifen.smart.v8;

import java.util.ArrayList;
import java.util.List;

public class V8 extends V8Object {
    private final List<String> scripts = new ArrayList<>();

    private V8() {
        super(null);
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    @Override
    public V8 getRuntime() {
        return this;
    }

    @Override
    public V8Object twin() {
        return new V8Object(this, properties);
    }

    public long getV8Isolate() {
        return isReleased() ? 0L : System.identityHashCode(this);
    }

    public long getV8Context() {
        return isReleased() ? 0L : System.identityHashCode(properties);
    }

    public void executeVoidScript(String script, String name, int line) {
        if (isReleased()) throw new IllegalStateException("runtime released");
        scripts.add(name);
    }

    public Object executeScript(String script, String name, int line) {
        executeVoidScript(script, name, line);
        return null;
    }

    /** The names of the scripts handed to this runtime, in order. */
    public List<String> getScriptNames() {
        return new ArrayList<>(scripts);
    }
}
