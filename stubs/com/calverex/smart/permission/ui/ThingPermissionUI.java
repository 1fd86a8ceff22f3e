/*
 * Stand-in for the permission dialog (ThingPermissionUI). It shows no explanation page:
 * showPermissionUI asks the platform for the permissions and reports their state as it is when
 * asked (a user's later answer reaches the screen's own permission result), then dismisses. A
 * scene with a limit (addLimitForScene, its switch on) is asked once a run: asked again, nothing is
 * asked and the limit callback hears that the asking page may finish.
 */
package com.calverex.smart.permission.ui;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThingPermissionUI {
    private final Builder builder;

    private ThingPermissionUI(Builder builder) {
        this.builder = builder;
    }

    private static final java.util.Set<String> ASKED_SCENES = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public void showPermissionUI() {
        if (builder.scene != null && builder.limitOn && !ASKED_SCENES.add(builder.scene)) {
            if (builder.limitTimeCallBack != null) builder.limitTimeCallBack.onLimit(true);
            if (builder.dismissListener != null) builder.dismissListener.onDismiss();
            return;
        }
        if (builder.limitTimeCallBack != null) builder.limitTimeCallBack.onLimit(false);
        String[] permissions = builder.permissions;
        // ActivityCompat.requestPermissions only starts the platform's request and returns at
        // once, so the checks below read the state from before the user answers.
        ActivityCompat.requestPermissions(builder.activity, permissions, 36865);
        int[] results = new int[permissions.length];
        List<String> allow = new ArrayList<>();
        List<String> deny = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(builder.activity, permissions[i]);
            (results[i] == PackageManager.PERMISSION_GRANTED ? allow : deny).add(permissions[i]);
        }
        if (builder.listener != null) {
            builder.listener.onPermissionOriginResult(permissions, results);
            if (deny.isEmpty()) {
                builder.listener.onGranted(allow, false);
            } else {
                builder.listener.onDenied(deny);
            }
        }
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss();
        }
    }

    public void onDestroy() {
    }

    public static class Builder {
        private final Activity activity;
        private String[] permissions = new String[0];
        private PermissionUIListener listener;
        private PermissionUIDismissListener dismissListener;
        private String scene;
        private boolean limitOn;
        private com.calverex.smart.permission.ui.callback.LimitTimeCallBack limitTimeCallBack;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String... permissions) {
            List<String> all = new ArrayList<>(Arrays.asList(this.permissions));
            all.addAll(Arrays.asList(permissions));
            this.permissions = all.toArray(new String[0]);
            return this;
        }

        public Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDismissListener(PermissionUIDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder addLimitForScene(String scene, boolean defaultSwitch) {
            this.scene = scene;
            this.limitOn = defaultSwitch;
            return this;
        }

        public Builder setLimitTimeCallBack(com.calverex.smart.permission.ui.callback.LimitTimeCallBack callBack) {
            this.limitTimeCallBack = callBack;
            return this;
        }

        public ThingPermissionUI create() {
            return new ThingPermissionUI(this);
        }
    }
}
