/*
 * Stand-in for the bottom tab library's badge (pager-bottom-tab-strip, not served): a text view
 * that shows the message count, a dot for "has message", or nothing.
 */
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundMessageView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFF44336);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
    }

    public void setMessageNumber(int number) {
        setText(number > 0 ? (number > 99 ? "99+" : String.valueOf(number)) : "");
        setVisibility(number > 0 ? VISIBLE : INVISIBLE);
    }

    public void setHasMessage(boolean hasMessage) {
        setText("");
        setVisibility(hasMessage ? VISIBLE : INVISIBLE);
    }

    public void setMessageNumberColor(int color) {
        setTextColor(color);
    }

    public void tintMessageBackground(int color) {
        background.setColor(color);
    }
}
