package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** A FamilyDialog's content part: a view inflated from its layout, and the dialog once it shows. */
public abstract class IContentManager {
    protected View mContentView;
    protected Dialog mDialog;

    public IContentManager(Context context, int layout, IDialogListener listener) {
        mContentView = LayoutInflater.from(context).inflate(layout, null);
    }
}
