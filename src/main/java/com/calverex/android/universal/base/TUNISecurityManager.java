/*
 * A container's security rules for its TUNI plug-ins (TUNIContext.getSecurityManager): whether
 * file paths are checked, whether a path lies outside the container's own folders, and the report
 * of one that does.
 */
package com.calverex.android.universal.base;

public interface TUNISecurityManager {
    /** Whether paths outside the container's own folders are refused. */
    boolean interceptDangerousPath();

    boolean isPathDangerous(String absolutePath);

    void reportDangerousPath(String module, String method, String absolutePath);
}
