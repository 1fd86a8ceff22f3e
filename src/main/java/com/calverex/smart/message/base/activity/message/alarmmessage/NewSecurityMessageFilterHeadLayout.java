package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.message.base.widget.SecurityMessageFilterHeadLayout;

/**
 * The newer alarm message page's the filter bar (named by NewAlarmMessageFrameBinding): the message
 * center's SecurityMessageFilterHeadLayout, under the name that page gives it.
 */
public class NewSecurityMessageFilterHeadLayout extends SecurityMessageFilterHeadLayout {
    public NewSecurityMessageFilterHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
