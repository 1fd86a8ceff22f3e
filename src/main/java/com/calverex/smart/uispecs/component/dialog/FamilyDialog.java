package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The UI kit's dialog built from parts: a title part (title and an optional tip) and a footer
 * part (confirm and cancel buttons whose listener answers whether the dialog closes).
 */
public class FamilyDialog {
    private final TitleManager title;
    private final FooterConfirmAndCancelManager footer;
    private final boolean cancelable;
    private AlertDialog dialog;

    private FamilyDialog(Builder builder) {
        title = builder.title;
        footer = builder.footer;
        cancelable = builder.cancelable;
    }

    public AlertDialog show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title.title).setMessage(title.tip);
        }
        if (footer != null) {
            builder.setPositiveButton(footer.confirmText, null).setNegativeButton(footer.cancelText, null);
        }
        dialog = builder.show();
        if (footer != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> footer.click(dialog, true));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> footer.click(dialog, false));
            if (footer.confirmColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(footer.confirmColor);
            if (footer.cancelColor != 0) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(footer.cancelColor);
        }
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public static class Builder {
        private TitleManager title;
        private FooterConfirmAndCancelManager footer;
        private boolean cancelable = true;

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(ITitleManager title) {
            this.title = (TitleManager) title;
            return this;
        }

        public Builder FooterBuild(FooterConfirmAndCancelManager footer) {
            this.footer = footer;
            return this;
        }

        public Builder CancelBuild(Boolean cancelable) {
            this.cancelable = Boolean.TRUE.equals(cancelable);
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
