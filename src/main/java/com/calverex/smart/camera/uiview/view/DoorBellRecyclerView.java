/*
 * The list of the doorbell ring page: a RecyclerView.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class DoorBellRecyclerView extends RecyclerView {
    public DoorBellRecyclerView(Context context) {
        super(context);
    }

    public DoorBellRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
