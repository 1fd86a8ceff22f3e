/*
 * RecyclerView that can cap its height with a maxHeight attribute, read from the
 * MaxHeightRecyclerView styleable at construction. onMeasure then replaces the height spec with an
 * at-most limit.
 */
package com.calverex.smart.permission.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.permission.ui.R;

public class PermissionUIRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public PermissionUIRecyclerView(Context context) {
        super(context);
        initialize(context, null);
    }

    public PermissionUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public PermissionUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // mMaxHeight is still 0 here, so a missing attribute leaves 0. match_parent and
        // wrap_content yield negative values, which onMeasure also ignores.
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int height = heightSpec;

        if (mMaxHeight > 0) {
            // The parent's spec is replaced, not combined: with EXACTLY 200 from the parent and
            // mMaxHeight 300, measuring uses AT_MOST 300.
            height = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, height);
    }
}
