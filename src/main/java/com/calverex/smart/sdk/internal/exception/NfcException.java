/*
 * Checked exception that carries an integer error code next to its message, which getCode returns.
 */
package com.calverex.smart.sdk.internal.exception;

public class NfcException extends Exception {
    private final int code;

    public final int getCode() {
        return this.code;
    }

    public NfcException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
