package com.zenlanex.smart.gzlminiapp.core.api;

/**
 * Gives a script's text when the engine is about to run it.
 */
public interface IJSProvider {
    String providerJS();
}
