/* Stand-in for React Native's PermissionAwareActivity: a page that asks for permissions on a module's behalf. */
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
