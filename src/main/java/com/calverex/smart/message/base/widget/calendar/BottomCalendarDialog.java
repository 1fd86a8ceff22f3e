/*
 * Inflates the dialog from its binding, then pins the window to the bottom at full width with its
 * height fitted to the content. The resume button is wired with code 0 and confirm with code 1.
 * The static handlers take the dialog as an argument and reach its private listener and binding. A
 * null listener is allowed, and then either button only closes the dialog.
 */
package com.calverex.smart.message.base.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calverex.smart.message.databinding.MerchantCalendarDialogBinding;

import java.util.Date;

/**
 * A calendar shown from the bottom of the screen (written from CalendarDialogClickListener and the
 * merchant_calendar_dialog binding): confirm tells the listener the day picked, the other button
 * cancels; either closes it.
 */
public class BottomCalendarDialog extends Dialog {
    private final MerchantCalendarDialogBinding binding;
    private final OnCalendarSelectedListener listener;

    public BottomCalendarDialog(Context context, OnCalendarSelectedListener listener) {
        super(context);
        this.listener = listener;
        binding = MerchantCalendarDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getWindow may return null, so the bottom placement is skipped in that case.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvResume.setOnClickListener(new CalendarDialogClickListener(this, 0));
        binding.tvConfirm.setOnClickListener(new CalendarDialogClickListener(this, 1));
    }

    public static void handleCancelClick(BottomCalendarDialog dialog, View view) {
        // The listener is told before dismiss, so it runs while the dialog is still showing.
        if (dialog.listener != null) dialog.listener.onCancel();
        dialog.dismiss();
    }

    public static void handleConfirmClick(BottomCalendarDialog dialog, View view) {
        // getDate gives the chosen day in milliseconds, which is wrapped in a Date. Only
        // onDaySelected is called here, never onDaysSelected.
        if (dialog.listener != null) dialog.listener.onDaySelected(new Date(dialog.binding.dpvCalendar.getDate()));
        dialog.dismiss();
    }
}
