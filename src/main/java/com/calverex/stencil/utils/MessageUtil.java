/*
 * Messages for the modules' Handlers: what, with an arg1 and/or an obj.
 */
package com.calverex.stencil.utils;

import android.os.Message;

/**
 * Builds Handler messages; every overload takes a pooled Message first and then sets only its own
 * fields.
 */
public final class MessageUtil {
    private MessageUtil() {
    }

    /**
     * Message.obtain reuses a Message from Android's global pool when one is free, so each
     * overload below starts here.
     */
    public static Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message getMessage(int what, int arg1) {
        Message message = getMessage(what);
        message.arg1 = arg1;
        return message;
    }

    public static Message getMessage(int what, Object obj) {
        Message message = getMessage(what);
        message.obj = obj;
        return message;
    }

    /**
     * Chains through getMessage(what, arg1), so what and arg1 are set before obj.
     */
    public static Message getMessage(int what, int arg1, Object obj) {
        Message message = getMessage(what, arg1);
        message.obj = obj;
        return message;
    }
}
