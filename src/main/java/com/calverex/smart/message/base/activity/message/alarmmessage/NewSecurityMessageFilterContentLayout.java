package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout;

/**
 * The newer alarm message page's the filter panel (named by NewAlarmMessageFrameBinding): the message
 * center's SecurityMessageFilterContentLayout, under the name that page gives it.
 */
public class NewSecurityMessageFilterContentLayout extends SecurityMessageFilterContentLayout {
    public NewSecurityMessageFilterContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
