/*
 * Caps a RecyclerView's height at a maxHeight dimension given in XML. Every constructor ends in
 * initView, which stores the attribute values in fields. onMeasure reads the stored height on each
 * measure pass and measures again with a narrowed height spec when the pass comes out taller
 * than the cap.
 */
package com.calverex.smart.sharedevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sharedevice.R;

/**
 * RecyclerView whose height can be capped with the maxHeight attribute.
 */
public class MaxLimitRecyclerView extends RecyclerView {
    private int mMaxHeight;
    private int mMaxWidth;
    private TypedArray mTypedArray;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Reads the MaxLimitLinearLayout styleable. With null attrs or no maxHeight set, mMaxHeight
     * stays 0, which onMeasure treats as no cap. Exceptions are printed and swallowed, and the
     * finally block recycles the array on every path.
     */
    public void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            try {
                mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxLimitLinearLayout);
                if (mTypedArray.hasValue(R.styleable.MaxLimitLinearLayout_maxHeight)) {
                    // getDimensionPixelOffset truncates to whole pixels, so 120.7px is stored as
                    // 120.
                    mMaxHeight = mTypedArray.getDimensionPixelOffset(R.styleable.MaxLimitLinearLayout_maxHeight, -1);
                }
                if (mTypedArray.hasValue(R.styleable.MaxLimitLinearLayout_maxWidth)) {
                    mMaxWidth = mTypedArray.getDimensionPixelOffset(R.styleable.MaxLimitLinearLayout_maxWidth, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mTypedArray != null) {
                    mTypedArray.recycle();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // once the measured height exceeds maxHeight, measure again limited to it
        if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) {
            // Example: cap 300px and a measured height of 500px give an AT_MOST 300 spec. This
            // replaces even an EXACTLY spec from the parent, so the list measures at 300px or less
            // and scrolls inside it.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
