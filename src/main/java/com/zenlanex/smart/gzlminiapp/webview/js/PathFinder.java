package com.zenlanex.smart.gzlminiapp.webview.js;

/**
 * Finds the path of a script's code cache file; null when the script has none.
 */
public interface PathFinder {
    String findPath();
}
