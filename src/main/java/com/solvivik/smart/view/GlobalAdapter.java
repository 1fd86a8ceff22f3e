/*
 * The app-wide look of the loading states (Gloading): a line of text for loading, failure and no
 * data; a tap on the failure line retries.
 */
package com.solvivik.smart.view;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.billy.android.loading.Gloading;
import com.solvivik.tuya.R;

public class GlobalAdapter implements Gloading.Adapter {
    @Override
    public View getView(Gloading.Holder holder, View convertView, int status) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(holder.getContext());
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(null);
        if (status == Gloading.STATUS_LOADING) {
            view.setText(R.string.loading);
        } else if (status == Gloading.STATUS_LOAD_FAILED) {
            view.setText(R.string.load_failed_retry);
            view.setOnClickListener(v -> {
                if (holder.getRetryTask() != null) holder.getRetryTask().run();
            });
        } else {
            view.setText(R.string.empty_data);
        }
        return view;
    }
}
