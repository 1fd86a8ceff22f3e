package com.zenlanex.smart.gzlminiapp.core.api.ide;

/**
 * The error part of an answer sent back to the IDE for an API call it made (JSON-RPC style).
 */
public class Error {
    public int code;
    public String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
