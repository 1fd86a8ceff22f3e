/*
 * A bottom sheet with a date picker (no later than today) and a confirm button, which hands the
 * date as yyyy-MM-dd to the listener and closes the sheet.
 */
package widget;

import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Locale;

/**
 * The listener is optional; the sheet builds its whole view in the constructor, so it is ready to
 * show at once.
 */
public class BottomDatePickerDialog extends BottomSheetDialog {
    private OnDateSelectListener onDateSelectListener;

    public BottomDatePickerDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = new DatePicker(context);
        // The limit is taken when the dialog is built, so a sheet left open past midnight still
        // stops at that moment.
        datePicker.setMaxDate(System.currentTimeMillis());
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        // The listener is read at click time, so it can be set after construction; the sheet
        // closes even when none is set.
        confirm.setOnClickListener(v -> {
            if (onDateSelectListener != null) {
                // DatePicker months count from 0, hence the +1; month index 0 becomes "01", a
                // one-digit day is zero-padded, and Locale.US keeps the digits ASCII.
                onDateSelectListener.onDateSelect(String.format(Locale.US, "%04d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            }
            dismiss();
        });
        content.addView(datePicker);
        content.addView(confirm);
        setContentView(content);
    }

    /**
     * May be replaced, or cleared with null, at any time before confirm is tapped.
     */
    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }
}
