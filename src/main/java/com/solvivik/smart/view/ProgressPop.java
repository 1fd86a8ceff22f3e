/*
 * Centered popup with a title, a progress bar and an optional "step/total" counter. onCreate binds
 * the views and sets the starting counter. After that, callers call showProgress as work advances;
 * it rewrites the counter, logs it and sets the bar's progress.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.solvivik.tuya.R;

import org.jetbrains.annotations.NotNull;

public class ProgressPop extends CenterPopupView {

    public int total;
    public String title;
    public ProgressBar progressBar;
    public TextView stepText;

    public ProgressPop(@NonNull @NotNull Context context, String title, int total) {
        super(context);
        this.title = title;
        this.total = total;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.progress_pop;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView titleText = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        stepText = findViewById(R.id.tvStep);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // A total of zero hides the counter. Any other total starts it at "0/total", for example
        // "0/3".
        if (total == 0) {
            stepText.setVisibility(View.GONE);
        } else {
            stepText.setText("0/" + total);
        }
    }

    public void setCurrentIndex(int step) {

    }

    public void showProgress(int step, int progress) {
        // This needs onCreate to have bound stepText and progressBar first. step is not clamped,
        // so step 5 with total 3 shows "5/3".
        stepText.setText(step + "/" + total);
        LogUtils.d("showProgress : "+stepText.getText().toString());
        progressBar.setProgress(progress);
    }
}
