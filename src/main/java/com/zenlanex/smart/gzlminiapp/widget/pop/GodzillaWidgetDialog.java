/*
 * A dialog that shows one widget (its deploy) at the top, centre or bottom of the screen; with auto
 * dismiss, a tap outside it closes it. The widget lives as long as the dialog shows: it resumes
 * when shown and is destroyed when the dialog goes. Written from GZLWidgetDialogActivity and
 * GZLWidgetDialogControl.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;

public class GodzillaWidgetDialog extends Dialog {
    private final GodzillaSyneRel syneRel;

    private GodzillaWidgetDialog(@NonNull Activity activity, GodzillaSyneRel syneRel, String position, boolean autoDismiss) {
        super(activity);
        this.syneRel = syneRel;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout content = new FrameLayout(activity);
        content.addView(syneRel.getWidgetView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        setCanceledOnTouchOutside(autoDismiss);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if ("top".equals(position)) {
                window.setGravity(Gravity.TOP);
            } else if ("bottom".equals(position)) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    public GodzillaSyneRel getSyneRel() {
        return syneRel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        syneRel.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        syneRel.onDestroy();
    }

    public static class Builder {
        private String position;
        private boolean autoDismiss = true;

        private Builder() {
        }

        public static Builder newInstance() {
            return new Builder();
        }

        /** The dialog settings of a widget link's query: miniPosition and miniAutoDismiss. */
        public static Builder newInstance(String url) {
            Builder builder = new Builder();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                builder.position = uri.getQueryParameter("miniPosition");
                String autoDismiss = uri.getQueryParameter("miniAutoDismiss");
                builder.autoDismiss = !"false".equalsIgnoreCase(autoDismiss) && !"0".equals(autoDismiss);
            }
            return builder;
        }

        public Builder setMiniPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setMiniAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** No dialog without a deploy; the widget is laid out in the deploy's display mode. */
        @Nullable
        public GodzillaWidgetDialog build(Activity activity, @Nullable GodzillaSyneRelDeploy deploy) {
            if (activity == null || deploy == null) {
                return null;
            }
            GodzillaSyneRel syneRel = new GodzillaSyneRel.Builder(activity)
                    .addWidget(deploy)
                    .setWidgetDisplayMode(deploy.getWidgetDisplayMode())
                    .build();
            return new GodzillaWidgetDialog(activity, syneRel, position, autoDismiss);
        }
    }
}
