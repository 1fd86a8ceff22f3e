/* Stand-in for Android-PickerView's time answer (com.contrarywind, not served). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
