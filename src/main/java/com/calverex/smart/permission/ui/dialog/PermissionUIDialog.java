/*
 * Dialog that tracks whether its host is in front by observing the host context's lifecycle when
 * that context is a LifecycleOwner. The ON_RESUME handler sets isFront and fires the refresh listener, and
 * the ON_PAUSE handler clears isFront. Callers read the flag through isActivityFront.
 * removeObserver detaches the dialog so the host lifecycle stops referencing it.
 */
package com.calverex.smart.permission.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.calverex.smart.android.common.utils.L;

public class PermissionUIDialog extends Dialog implements LifecycleObserver {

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
        if (context instanceof LifecycleOwner) {
            L.d ("thingpermission-ui", "PermissionUIDialog: getLifecycle.addObserver");
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        L.d ("thingpermission-ui", "PermissionUIDialog: lifecycle onResume false");
        isFront = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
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
        if (mContext != null && mContext instanceof LifecycleOwner) {
            L.d ("thingpermission-ui", "PermissionUIDialog: getLifecycle.removeObserver");
            ((LifecycleOwner) mContext).getLifecycle().removeObserver(this);
        }
    }

    public void setOnWindowFocusChangedListener(onWindowFocusChangedListener topActivityResumeListener) {
        this.listener = topActivityResumeListener;
    }
}
