/*
 * Stand-in for the renamed V8 engine binding's function handle: a function of the Rhino runtime
 * stand-in V8, either the script's own or one whose body is a Java callback (a registered Java method).
 */
package com.cyrifen.smart.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class V8Function extends V8Object {
    public V8Function(V8 v8, JavaCallback callback) {
        this(v8, new CallbackFunction(v8, callback));
    }

    V8Function(V8 v8, Function function) {
        super(v8, function);
    }

    @Override
    public V8Function twin() {
        return new V8Function(v8, (Function) object);
    }

    /** Calls the function with the receiver as its this and the parameters as its arguments. */
    public Object call(V8Object receiver, V8Array parameters) {
        if (object instanceof CallbackFunction) {
            return toJava(v8, toJS(v8, ((CallbackFunction) object).callback.invoke(receiver,
                    parameters == null ? new V8Array(v8) : parameters)));
        }
        return (receiver == null ? v8 : receiver).call((Function) object, parameters);
    }

    /** A script function whose body is a Java callback. */
    private static final class CallbackFunction extends BaseFunction {
        private final V8 v8;
        final JavaCallback callback;

        CallbackFunction(V8 v8, JavaCallback callback) {
            super(v8.scope(), ScriptableObject.getFunctionPrototype(v8.scope()));
            this.v8 = v8;
            this.callback = callback;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            V8Array parameters = new V8Array(v8, cx.newArray(v8.scope(), args));
            V8Object receiver = thisObj == null ? v8 : (V8Object) toJava(v8, thisObj);
            Object result = callback.invoke(receiver, parameters);
            return result == null ? Undefined.instance : toJS(v8, result);
        }
    }
}
