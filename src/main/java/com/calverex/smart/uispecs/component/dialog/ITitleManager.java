package com.calverex.smart.uispecs.component.dialog;

/** A FamilyDialog's title part, as the dialog takes it: its title and the tip under it. */
public abstract class ITitleManager {
    final String title;
    final String tip;

    ITitleManager(String title, String tip) {
        this.title = title;
        this.tip = tip;
    }
}
