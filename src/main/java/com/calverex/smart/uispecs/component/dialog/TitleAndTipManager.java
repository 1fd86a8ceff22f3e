package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

/** A FamilyDialog's title part with a tip under the title. */
public class TitleAndTipManager extends TitleManager {
    public TitleAndTipManager(Context context, String title, String tip, boolean bold) {
        super(context, title, tip, bold);
    }
}
