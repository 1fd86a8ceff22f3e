/*
 * Requests runtime permissions through TYPermissionUI and calls back only once every requested
 * permission is held. Permissions already granted are filtered out before the dialog is built. The
 * shown dialog is kept in the static dialogRef so the dismiss callbacks can destroy it. There is
 * no denial callback; the caller simply never hears onGranted.
 */
package com.solvivik.smart.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.Size;

import com.tuya.smart.typermission.ui.TYPermissionUI;
import com.tuya.smart.typermission.ui.callback.PermissionUIDismissListener;
import com.tuya.smart.typermission.ui.callback.PermissionUIListener;
import com.tuya.tyutils.typermission.TYPermission;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static PermissionUtils instance;
    /**
     * Weak reference to the most recently shown dialog. Each request overwrites it, so dismissal
     * always destroys the latest one.
     */
    public static WeakReference<TYPermissionUI> dialogRef;

    public static PermissionUtils getInstance() {
        if (null == instance) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * 请求权限，全部授予后回调
     */
    public void requestPermissions(Activity context, CallbackListener callback, @Size(min = 1) String... permissions) {
        // When everything is already granted, the callback runs immediately on the calling thread
        // and no dialog is created.
        if (TYPermission.hasPermissions(context, permissions)) {
            if (null != callback) {
                callback.onGranted();
            }
        } else {
            // Only missing permissions go to the dialog, so denyList is what the system result is
            // checked against below.
            final List<String> denyList = new ArrayList<>();
            for (String permission : permissions) {
                if (!TYPermission.hasPermissions(context, permission)) {
                    denyList.add(permission);
                }
            }
            TYPermissionUI.Builder builder = new TYPermissionUI.Builder(context);
            TYPermissionUI tyPermissionUI = builder.addPermissions(denyList.toArray(new String[]{}))
                    .setListener(new PermissionUIListener() {
                        @Override
                        public void onGranted(List<String> allow, boolean deepGranted) {
                        }

                        @Override
                        public void onDenied(List<String> deny) {

                        }

                        @Override
                        public void onPermissionOriginResult(String[] permissions, int[] grantResults) {
                            // The result must cover as many permissions as denyList holds and
                            // contain no PERMISSION_DENIED. A result for a different number of
                            // permissions, or with any denial, calls nothing.
                            if (denyList.size() == permissions.length) {
                                boolean granted = true;
                                for (int grantRes : grantResults) {
                                    if (grantRes == PackageManager.PERMISSION_DENIED) {
                                        granted = false;
                                        break;
                                    }
                                }
                                if (granted) {
                                    if (null != callback) {
                                        callback.onGranted();
                                    }
                                }
                            }
                        }
                    })
                    .setDismissListener(new PermissionUIDismissListener() {
                        @Override
                        public void onDenyCancelClick() {
                            if (null != dialogRef) {
                                TYPermissionUI dialog = dialogRef.get();
                                if (null != dialog) {
                                    dialog.onDestroy();
                                }
                            }
                        }

                        @Override
                        public void onDenyConfirmClick() {

                        }

                        @Override
                        public void onDismiss() {
                            if (null != dialogRef) {
                                TYPermissionUI dialog = dialogRef.get();
                                if (null != dialog) {
                                    dialog.onDestroy();
                                }
                            }
                        }
                    })
                    .create();

            tyPermissionUI.showPermissionUI();
            // Stored after showing. The dismiss listeners read it later and do nothing if the
            // dialog has already been collected.
            dialogRef = new WeakReference(tyPermissionUI);
        }
    }

    /**
     * Single callback, fired only when every requested permission is granted.
     */
    public interface CallbackListener {
        void onGranted();
    }

    /** 权限被拒绝过: 提示后, 确认时再试一次 */
    public void showDeniedDialog(Activity activity, Runnable retry, String... permissions) {
        DialogUtil.showConfirmDialog(activity, "", activity.getString(com.solvivik.tuya.R.string.permission_denied), retry::run);
    }
}
