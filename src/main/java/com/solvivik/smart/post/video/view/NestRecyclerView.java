/*
 * A RecyclerView that stops intercepting a gesture once it moves further sideways than up or down,
 * so a child can keep handling it; vertical drags go through normal interception.
 */
package com.solvivik.smart.post.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView {
    private float downX;
    private float downY;

    public NestRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for every later move in the same gesture.
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = e.getX();
                float dY = e.getY();
                // For example, a down at (100, 100) and a move to (160, 120) give 60 across
                // against 20 down, so false is returned; a tie goes to the normal check.
                if (Math.abs(dX - downX) > Math.abs(dY - downY)){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(e);
    }
}
