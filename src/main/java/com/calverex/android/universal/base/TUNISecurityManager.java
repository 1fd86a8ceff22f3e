/*
 * A container's security rules for its TUNI plug-ins (TUNIContext.getSecurityManager).
 */
package com.calverex.android.universal.base;

public interface TUNISecurityManager {
    /** Whether paths outside the container's own folders are refused. */
    boolean interceptDangerousPath();
}
