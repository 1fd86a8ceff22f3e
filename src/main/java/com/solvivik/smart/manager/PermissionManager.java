/*
 * Holds the callback of the permission request that a screen made, so that the screen's
 * permission result (EasyPermissions) reaches the code that asked: the home screen hands it on
 * under getCallback, the about screen under getPermissionCallback.
 */
package com.solvivik.smart.manager;

public class PermissionManager {
    private static PermissionManager instance;
    private PermissionCallback callback;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public PermissionCallback getCallback() {
        return callback;
    }

    public PermissionCallback getPermissionCallback() {
        return callback;
    }

    public interface PermissionCallback {
        void onSuccess();

        void onFailed();
    }
}
