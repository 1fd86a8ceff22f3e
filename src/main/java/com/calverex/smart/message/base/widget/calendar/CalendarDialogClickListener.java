/*
 * Routes a click in the bottom calendar dialog to its cancel or confirm handler. The type given at
 * construction picks the handler: 0 means cancel and every other value means confirm.
 */
package com.calverex.smart.message.base.widget.calendar;

import android.view.View;

public final class CalendarDialogClickListener implements View.OnClickListener {
    public final int type;
    public final BottomCalendarDialog dialog;

    public CalendarDialogClickListener(BottomCalendarDialog bottomCalendarDialog, int type) {
        this.type = type;
        this.dialog = bottomCalendarDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any type other than 0, negatives included, falls through to the confirm handler.
        switch (this.type) {
            case 0:
                BottomCalendarDialog.handleCancelClick(this.dialog, view);
                return;
            default:
                BottomCalendarDialog.handleConfirmClick(this.dialog, view);
                return;
        }
    }
}
