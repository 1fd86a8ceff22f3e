package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

/** A FamilyDialog's title part: its title (bold or not) and, in TitleAndTipManager, a tip. */
public class TitleManager implements ITitleManager {
    final String title;
    final String tip;
    final boolean bold;

    public TitleManager(Context context, String title, boolean bold) {
        this(context, title, null, bold);
    }

    TitleManager(Context context, String title, String tip, boolean bold) {
        this.title = title;
        this.tip = tip;
        this.bold = bold;
    }
}
