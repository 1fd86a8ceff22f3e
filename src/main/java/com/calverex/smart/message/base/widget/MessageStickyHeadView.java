/*
 * The frame over a message list that holds its sticky day header, kept plain.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MessageStickyHeadView extends FrameLayout {
    public MessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
