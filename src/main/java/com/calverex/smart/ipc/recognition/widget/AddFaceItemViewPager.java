/*
 * The pager of the faces to add (camera_activity_add_face): a ViewPager.
 */
package com.calverex.smart.ipc.recognition.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AddFaceItemViewPager extends ViewPager {
    public AddFaceItemViewPager(Context context) {
        super(context);
    }

    public AddFaceItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
