/*
 * The notice on the push settings page that the app's notifications are off: the tip's row
 * (PersonalNotificationTipViewBinding) in a frame.
 */
package com.calverex.smart.message.base.activity.remind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calverex.smart.message.databinding.PersonalNotificationTipViewBinding;

public class NotificationTipView extends FrameLayout {
    public NotificationTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PersonalNotificationTipViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
