/*
 * Dialog that tracks whether its host is in front by observing the host context's lifecycle when
 * that context is an s_2. The ON_RESUME handler sets isFront and fires the refresh listener, and
 * the ON_PAUSE handler clears isFront. Callers read the flag through isActivityFront.
 * removeObserver detaches the dialog so the host lifecycle stops referencing it.
 */
package com.calverex.smart.permission.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.s_2;

import com.calverex.smart.android.common.utils.L;

public class PermissionUIDialog extends Dialog implements r_2 {

    private Context mContext;
    /**
     * Starts false, so isActivityFront reports false until the ON_RESUME handler has run once.
     */
    private boolean isFront = false;
    /**
     * Despite the setter's name, this listener is invoked only from the ON_RESUME handler and not
     * on focus changes.
     */
    private onWindowFocusChangedListener listener;
    public interface onWindowFocusChangedListener {
        void onRefresh();
    }
    public PermissionUIDialog(Context context) {
        super(context);
        mContext = context;
        if (context instanceof s_2) {
            L.d ("thingpermission-ui", "PermissionUIDialog: getLifecycle.addObserver");
            ((s_2) context).getLifecycle().addObserver(this);
        }
    }
    @c0_2(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        L.d ("thingpermission-ui", "PermissionUIDialog: lifecycle onResume false");
        isFront = false;
    }

    @c0_2(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        L.d ("thingpermission-ui", "PermissionUIDialog: lifecycle onResume true");
        isFront = true;
        if (listener != null) {
            L.d ("thingpermission-ui", "PermissionUIDialog: listener.onRefresh");
            listener.onRefresh();
        }
    }

    public boolean isActivityFront() {
        return isFront;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void removeObserver() {
        if (mContext != null && mContext instanceof s_2) {
            L.d ("thingpermission-ui", "PermissionUIDialog: getLifecycle.removeObserver");
            ((s_2) mContext).getLifecycle().removeObserver(this);
        }
    }

    public void setOnWindowFocusChangedListener(onWindowFocusChangedListener topActivityResumeListener) {
        this.listener = topActivityResumeListener;
    }
}
