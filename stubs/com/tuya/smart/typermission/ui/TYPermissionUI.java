/*
 * Stand-in for the device SDK's permission page (com.tuya, not served): it has no page of its own;
 * showing it asks the platform for the permissions and reports the states they have now.
 */
package com.tuya.smart.typermission.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tuya.smart.typermission.ui.callback.PermissionUIDismissListener;
import com.tuya.smart.typermission.ui.callback.PermissionUIListener;

import java.util.ArrayList;
import java.util.List;

public class TYPermissionUI {
    private final Builder builder;

    private TYPermissionUI(Builder builder) {
        this.builder = builder;
    }

    public void showPermissionUI() {
        ActivityCompat.requestPermissions(builder.activity, builder.permissions, 0);
        int[] results = new int[builder.permissions.length];
        List<String> allowed = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < results.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(builder.activity, builder.permissions[i]);
            (results[i] == PackageManager.PERMISSION_GRANTED ? allowed : denied).add(builder.permissions[i]);
        }
        if (builder.listener == null) return;
        builder.listener.onPermissionOriginResult(builder.permissions, results);
        if (denied.isEmpty()) builder.listener.onGranted(allowed, false);
        else builder.listener.onDenied(denied);
    }

    public void onDestroy() {
        if (builder.dismissListener != null) builder.dismissListener = null;
    }

    public static class Builder {
        private final Activity activity;
        private String[] permissions = new String[0];
        private PermissionUIListener listener;
        private PermissionUIDismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDismissListener(PermissionUIDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public TYPermissionUI create() {
            return new TYPermissionUI(this);
        }
    }
}
