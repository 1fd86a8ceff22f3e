/*
 * The storage page's top bar in full screen (camera_storage_top_toobar_layout): its back button,
 * which the page listens on through getChildView.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageTopToolBar extends RelativeLayout {
    public CameraStorageTopToolBar(Context context) {
        this(context, null);
    }

    public CameraStorageTopToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraStorageTopToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.camera_storage_top_toobar_layout, this, true);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }
}
