/*
 * Asks for permissions from the page's host and hands the answer to the listener.
 */
package com.calverex.smart.jsbridge.base;

public interface PermissionAwareInterceptor {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
