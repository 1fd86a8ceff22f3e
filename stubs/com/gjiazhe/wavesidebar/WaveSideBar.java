/*
 * Stand-in for WaveSideBar (com.gjiazhe, JitPack, not served): a column of index letters A-Z; a
 * touch on the column tells the listener the letter under the finger. No wave is drawn.
 */
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) LETTERS.length();
        paint.setTextSize(Math.max(1f, rowHeight * 0.8f));
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, rowHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() > 0 && listener != null && event.getAction() != MotionEvent.ACTION_UP) {
            int index = (int) (event.getY() / getHeight() * LETTERS.length());
            index = Math.max(0, Math.min(LETTERS.length() - 1, index));
            listener.onSelectIndexItem(String.valueOf(LETTERS.charAt(index)));
        }
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
