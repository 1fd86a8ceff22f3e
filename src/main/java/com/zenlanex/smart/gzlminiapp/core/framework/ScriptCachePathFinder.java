package com.zenlanex.smart.gzlminiapp.core.framework;

import com.zenlanex.smart.gzlminiapp.webview.js.PathFinder;

import java.io.File;

/**
 * A script file's code cache lies beside it, under the script's name with ".cache" added.
 */
public class ScriptCachePathFinder implements PathFinder {
    private final File scriptFile;

    public ScriptCachePathFinder(File scriptFile) {
        this.scriptFile = scriptFile;
    }

    @Override
    public String findPath() {
        return scriptFile.getPath() + ".cache";
    }
}
