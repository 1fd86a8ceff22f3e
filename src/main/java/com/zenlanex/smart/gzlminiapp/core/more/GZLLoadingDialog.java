/*
 * Loading dialog with its own animation style that shows a progress spinner. It picks the dark or
 * the light spinner animation from the app's current dark mode. The base dialog sizes its window
 * once the content is set.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import org.jetbrains.annotations.NotNull;

/**
 * Loading弹窗
 */
public class GZLLoadingDialog extends GZLBaseDialog {
    public GZLLoadingDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp, R.style.MiniAppDialogDefAnim);
        initView(context);
    }

    private void initView(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.gzl_loading_dialog, null));
        // Found only after setContentView, since the view comes from that layout.
        ProgressBar pbLoading = findViewById(R.id.pb_loading);
        boolean isDark = GZLWrapper.INSTANCE.isAppCurrentDark();
        pbLoading.setIndeterminateDrawable(context.getResources().getDrawable(isDark ? R.drawable.anim_loading_dark : R.drawable.anim_loading));
    }
}
