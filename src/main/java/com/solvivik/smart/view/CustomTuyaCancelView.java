/*
 * Container whose tvCancel child, if present after inflation, closes the hosting activity with an
 * exit animation that slides down. The view's context must be an Activity, because the click
 * handler casts it.
 */
package com.solvivik.smart.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvivik.tuya.R;

public class CustomTuyaCancelView extends ConstraintLayout {


    public CustomTuyaCancelView(@NonNull Context context) {
        super(context);
    }

    public CustomTuyaCancelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTuyaCancelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * finishAfterTransition runs any shared-element return transition. The enter animation 0 means
     * none, and the exit uses camera_slide_bottom_out.
     */
    private void onCancelClick(View view) {
        ((Activity) getContext()).finishAfterTransition();
        ((Activity) getContext()).overridePendingTransition(0, R.anim.camera_slide_bottom_out);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View cancelView = findViewById(R.id.tvCancel);
        // Layouts without tvCancel get no click handling.
        if (cancelView != null) {
            cancelView.setOnClickListener(this::onCancelClick);
        }
    }
}
