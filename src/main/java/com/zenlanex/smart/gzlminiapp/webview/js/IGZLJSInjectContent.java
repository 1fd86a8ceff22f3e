package com.zenlanex.smart.gzlminiapp.webview.js;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import kotlin.Pair;

/**
 * A script the logic layer injects: an asset path, or else inline text, and the placeholder
 * replacements made in it for a mini app, applied in order.
 */
public interface IGZLJSInjectContent {
    String jsContent();

    String jsAssetsName();

    Pair<String, String>[] contentReplace(MiniApp miniApp);
}
