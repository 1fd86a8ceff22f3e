/*
 * An InvocationHandler for java.lang.reflect.Proxy whose behavior depends on kind. Kind 0 and
 * every value other than 1 forward each call to one of two NoOpDelegateKt classes from different
 * packages. Kind 1 answers every call with Unit.INSTANCE.
 */
package app.proxy.noop;

import com.calverex.device.base.info.util.NoOpDelegateKt;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.Unit;

public final class NoOpInvocationHandler implements InvocationHandler {
    public final int kind;

    public NoOpInvocationHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        switch (this.kind) {
            case 0:
                return NoOpDelegateKt.invoke(proxy, method, args);
            case 1:
                // The same object is returned whatever method is called; for void methods the
                // proxy discards it.
                return Unit.INSTANCE;
            default:
                return com.calverex.smart.device_detail.utils.NoOpDelegateKt.invoke(proxy, method, args);
        }
    }
}
