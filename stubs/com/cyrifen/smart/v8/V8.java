/*
 * Stand-in for the renamed V8 engine binding's runtime (the published binding has no native library
 * for Arm64 Linux): a runtime of the served pure-Java JS engine Rhino (org.mozilla:rhino, interpreted,
 * ES6 level), whose global object this runtime is. Scripts really run in it; the Java methods
 * registered on its objects are functions the scripts call. Its isolate and context handles are its
 * own identity. As V8 does at the end of a script or call, the promise jobs queued in it run before the
 * outermost entry returns. Rhino does not parse a spread argument in a call, so a call of a named
 * method whose last argument is spread (a.b.f(x, ...rest)) is handed to it as the equivalent
 * apply (a.b.f.apply(a.b, [x].concat(rest))). A live runtime is found by its isolate handle (as the
 * container's native core attaches to one).
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Pattern;

public class V8 extends V8Object {
    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected void onContextCreated(Context cx) {
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            super.onContextCreated(cx);
        }
    };

    private static final Map<Long, WeakReference<V8>> LIVE = new ConcurrentHashMap<>();

    private V8() {
        super(null, null);
        v8 = this;
        object = inContext(Context::initStandardObjects);
        LIVE.put(getV8Isolate(), new WeakReference<>(this));
    }

    /** The runtime of this isolate handle while it is not released, else null. */
    public static V8 findRuntime(long isolate) {
        WeakReference<V8> ref = LIVE.get(isolate);
        V8 runtime = ref == null ? null : ref.get();
        return runtime == null || runtime.isReleased() ? null : runtime;
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    private static final Pattern SPREAD_CALL = Pattern.compile(
            "([A-Za-z_$][\\w$]*(?:\\.[A-Za-z_$][\\w$]*)*)\\.([A-Za-z_$][\\w$]*)\\(([^()]*?),\\s*\\.\\.\\.([A-Za-z_$][\\w$]*)\\)");

    /** Runs the action with a Rhino context entered on this thread; the outermost entry runs the promise jobs. */
    static <T> T inContext(Function<Context, T> action) {
        boolean outermost = Context.getCurrentContext() == null;
        Context cx = FACTORY.enterContext();
        try {
            T result = action.apply(cx);
            if (outermost) cx.processMicrotasks();
            return result;
        } finally {
            Context.exit();
        }
    }

    Scriptable scope() {
        return object;
    }

    @Override
    public V8 getRuntime() {
        return this;
    }

    @Override
    public V8Object twin() {
        return new V8Object(this, object);
    }

    public long getV8Isolate() {
        return isReleased() ? 0L : System.identityHashCode(this);
    }

    public long getV8Context() {
        return isReleased() ? 0L : System.identityHashCode(object);
    }

    public void executeVoidScript(String script, String name, int line) {
        executeScript(script, name, line);
    }

    /** Runs the script in this runtime's global scope; its value as the binding gives values. */
    public Object executeScript(String script, String name, int line) {
        if (isReleased()) throw new IllegalStateException("runtime released");
        String source = SPREAD_CALL.matcher(script).replaceAll("$1.$2.apply($1, [$3].concat($4))");
        return inContext(cx -> toJava(this, cx.evaluateString(object, source, name, Math.max(line, 1), null)));
    }
}
