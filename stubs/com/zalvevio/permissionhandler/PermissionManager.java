package com.zalvevio.permissionhandler;

import java.util.HashMap;

/**
 * Stand-in for the permission Flutter plug-in's manager (the plug-in is not in the tree): only the
 * callback that a permission request's results reach (PermissionResultsReplyCallback answers the
 * Dart call with them).
 */
public final class PermissionManager {
    private PermissionManager() {
    }

    public interface RequestPermissionsSuccessCallback {
        void a(HashMap results);
    }
}
