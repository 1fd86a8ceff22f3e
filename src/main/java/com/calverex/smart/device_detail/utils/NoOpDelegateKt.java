package com.calverex.smart.device_detail.utils;

import java.lang.reflect.Method;

import kotlin.Unit;

/**
 * The no-op delegate's call handler (in no file; app.proxy.noop.NoOpInvocationHandler hands calls
 * to it): every call on the delegate does nothing and answers Unit.
 */
public final class NoOpDelegateKt {
    private NoOpDelegateKt() {
    }

    public static Object invoke(Object proxy, Method method, Object[] args) {
        return Unit.INSTANCE;
    }
}
