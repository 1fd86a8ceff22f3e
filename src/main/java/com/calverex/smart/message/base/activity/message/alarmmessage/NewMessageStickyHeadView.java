package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.message.base.widget.MessageStickyHeadView;

/**
 * The newer alarm message page's the sticky day head (named by NewAlarmMessageFrameBinding): the message
 * center's MessageStickyHeadView, under the name that page gives it.
 */
public class NewMessageStickyHeadView extends MessageStickyHeadView {
    public NewMessageStickyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
