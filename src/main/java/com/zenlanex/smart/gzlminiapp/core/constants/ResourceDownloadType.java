package com.zenlanex.smart.gzlminiapp.core.constants;

import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;

/**
 * The kind of package a resource belongs to, with the sandbox folder its packages are kept in: a
 * mini app, a functional page app, or a widget.
 */
public enum ResourceDownloadType {
    MINIAPP(FileConstants.MINI_APP_PACKAGE_ROOT_DIR),
    FUNCTIONAL(FileConstants.MINI_APP_FUNCTIONAL_PKG_ROOT_DIR),
    WIDGET(FileConstants.MINI_WIDGET_ROOT_DIR);

    private final String dirName;

    ResourceDownloadType(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }
}
