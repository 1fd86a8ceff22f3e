package com.zenlanex.smart.gzlminiapp.core.api.exception;

/** No running mini app has the id asked for. */
public class MiniAppNotFoundException extends Exception {
    public MiniAppNotFoundException(String miniAppId) {
        super("mini app not found: " + miniAppId);
    }
}
