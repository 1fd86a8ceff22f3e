/*
 * The Builder collects the parts and flags, and build copies them into final fields. Each show
 * call creates a new AlertDialog and keeps the latest one, which dismiss closes. Within show the
 * order matters: create, hand the dialog to the content part, show, then apply the window
 * placement and the button handlers, which need the shown dialog.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * The UI kit's dialog built from parts: a title part (title and an optional tip) and a footer
 * part (confirm and cancel buttons whose listener answers whether the dialog closes), with an
 * optional content part between them. From the bottom, it sits at the screen's bottom, spanning its
 * width unless it keeps its space at the sides.
 */
public class FamilyDialog {
    private final ITitleManager title;
    private final IContentManager content;
    private final FooterConfirmAndCancelManager footer;
    private final boolean cancelable;
    private final boolean fromBottom;
    private final boolean hasSpace;
    private AlertDialog dialog;

    private FamilyDialog(Builder builder) {
        title = builder.title;
        content = builder.content;
        footer = builder.footer;
        cancelable = builder.cancelable;
        fromBottom = builder.fromBottom;
        hasSpace = builder.hasSpace;
    }

    public AlertDialog show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        // A title part with an inflated view is used as the custom title; otherwise its title text
        // and tip (as the message) are used. A null title part gives no title.
        if (title != null && title.mContentView != null) {
            builder.setCustomTitle(title.mContentView);
        } else if (title != null) {
            builder.setTitle(title.title).setMessage(title.tip);
        }
        if (content != null) {
            builder.setView(content.mContentView);
        }
        if (footer != null) {
            // The buttons start with null listeners; after show their click handlers are replaced,
            // so the footer listener, not AlertDialog's automatic dismissal, decides whether a
            // click closes the dialog.
            builder.setPositiveButton(footer.confirmText, null).setNegativeButton(footer.cancelText, null);
        }
        dialog = builder.create();
        // Set before show, so the content part already holds its dialog once it is on screen.
        if (content != null) content.mDialog = dialog;
        dialog.show();
        Window window = dialog.getWindow();
        // hasSpace only matters together with fromBottom; otherwise the window keeps AlertDialog's
        // default placement and width.
        if (fromBottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
            if (!hasSpace) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (footer != null) {
            // getButton returns a button only after the dialog has been shown, so these handlers
            // must follow show.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> footer.click(dialog, true));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> footer.click(dialog, false));
            // 0 means no colour was set; the button keeps its theme colour.
            if (footer.confirmColor != 0) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(footer.confirmColor);
            if (footer.cancelColor != 0) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(footer.cancelColor);
        }
        return dialog;
    }

    /**
     * Closes the most recently shown dialog; it does nothing before the first show.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public static class Builder {
        private ITitleManager title;
        private IContentManager content;
        private FooterConfirmAndCancelManager footer;
        /**
         * Defaults to true when CancelBuild is never called.
         */
        private boolean cancelable = true;
        private boolean fromBottom;
        private boolean hasSpace;

        public static Builder create() {
            return new Builder();
        }

        public Builder TitleBuild(ITitleManager title) {
            this.title = title;
            return this;
        }

        public Builder ContentBuild(IContentManager content) {
            this.content = content;
            return this;
        }

        public Builder FooterBuild(FooterConfirmAndCancelManager footer) {
            this.footer = footer;
            return this;
        }

        public Builder CancelBuild(Boolean cancelable) {
            // Boolean.TRUE.equals turns null into false, so CancelBuild(null) makes the dialog
            // non-cancelable rather than restoring the default true.
            this.cancelable = Boolean.TRUE.equals(cancelable);
            return this;
        }

        public Builder isFromBottom(boolean fromBottom) {
            this.fromBottom = fromBottom;
            return this;
        }

        public Builder hasSpace(boolean hasSpace) {
            this.hasSpace = hasSpace;
            return this;
        }

        /**
         * The constructor copies the builder's current values, so later builder calls do not
         * change a dialog that is already built.
         */
        public FamilyDialog build() {
            return new FamilyDialog(this);
        }
    }
}
