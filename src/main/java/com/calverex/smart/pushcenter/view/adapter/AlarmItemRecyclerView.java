/*
 * A RecyclerView that can cap its own height and reports on every scroll whether it has reached
 * the bottom. The cap comes from a maxHeight attribute, read only by the constructors that take an
 * AttributeSet, and onMeasure applies it. onScrolled passes the bottom check to the callback set
 * through setonScrollCallback.
 */
package com.calverex.smart.pushcenter.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.pushcenter.R;

public class AlarmItemRecyclerView extends RecyclerView {
    /**
     * In pixels. It stays 0, meaning no cap, with the one-argument constructor or when the
     * attribute is absent.
     */
    private int mMaxHeight;
    private OnBottomCallback mOnBottomCallback;

    public AlarmItemRecyclerView(Context context) {
        super(context);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The current value, 0, is the default. getLayoutDimension can also return the negative
        // match_parent or wrap_content constants, which the positive check in onMeasure treats as
        // no cap.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
    }

    public boolean isSlideToBottom() {
        // True once the visible extent plus the offset covers the whole range, e.g. extent 500 +
        // offset 1500 >= range 2000. It is also true when the content is shorter than the view,
        // since the offset is 0 and the extent is at least the range.
        return (computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange());
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int newSpec = heightSpec;
        if (mMaxHeight > 0) {
            // AT_MOST lets the list shrink to its content but never grow past mMaxHeight, and it
            // replaces the parent's height spec entirely.
            newSpec = View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newSpec);
    }

    @Override
    public void onScrolled(int dx, int dy) {

        if (mOnBottomCallback == null) {
            return;
        }

        // Runs on every scroll event, so the callback is called again on each one, not only when
        // the state changes.
        if (isSlideToBottom()) {
            mOnBottomCallback.onBottom();
        } else {
            mOnBottomCallback.onOntBotton();
        }

    }

    public void setonScrollCallback(OnBottomCallback onBottomCallback) {

        mOnBottomCallback = onBottomCallback;

    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }
}
