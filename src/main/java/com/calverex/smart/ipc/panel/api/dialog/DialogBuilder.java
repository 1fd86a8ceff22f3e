/*
 * What a camera panel's dialog shows (title, text, buttons and their colours, an input's hint, a
 * list) and what its buttons do: the dialog service builds the dialog from it and hands its
 * confirm, cancel, input and item choices back here, which tells the page's listener (a listener
 * answering true lets the dialog close). With dismiss-on-pause, the dialog closes when its page
 * pauses.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * T is the type an item or an input comes as: onItemClick and onInputConfirm take a T, e.g. String
 * for the single choose and input dialogs of ICameraDialogInterface.
 */
public class DialogBuilder<T> {
    public enum TYPE {
        TYPE_CONFIRM, TYPE_CONFIRM_CANCEL, TYPE_INPUT_EDIT, TYPE_LOADING, TYPE_PROGRESS, TYPE_LIST
    }

    /**
     * TYPE_CONFIRM also marks item taps (onItemClick) and input confirms (onInputConfirm), not
     * only the confirm button.
     */
    public enum CLICK {
        TYPE_CONFIRM, TYPE_CANCEL, TYPE_DISMISS
    }

    public interface DialogClick {
        boolean onClick(DialogBuilder builder, CLICK click);
    }

    /**
     * Extends DialogClick, so one object hears both buttons (onClick) and items (onItemClick);
     * setItemClick stores it in both fields.
     */
    public interface DialogItemClick<T> extends DialogClick {
        boolean onItemClick(DialogBuilder<T> builder, CLICK click, int index, T item);
    }

    public interface InputDialogClick<T> {
        boolean onClick(DialogBuilder builder, CLICK click, T content);
    }

    /** A confirm-and-cancel listener: each button's click comes to onAction. */
    public interface ConfirmAndCancelListener extends DialogClick {
        boolean onAction(DialogBuilder builder, CLICK click);

        @Override
        default boolean onClick(DialogBuilder builder, CLICK click) {
            // onClick routes to onAction, so onAction is the only abstract method and a lambda can
            // implement this interface.
            return onAction(builder, click);
        }
    }

    private final Context context;
    private final TYPE type;
    private String title;
    private String content;
    private String confirm;
    private String cancel;
    private String hintTxt;
    /**
     * The colours are boxed so that null means never set; the setters take an int, so once a
     * colour is set it cannot return to null.
     */
    private Integer confirmColor;
    private Integer cancelColor;
    private boolean dismissOnPause;
    /**
     * Set true on the first attach, so a builder adds at most one lifecycle observer. Only the
     * first dialog built from it is closed on pause.
     */
    private boolean hasAttachLifecycle;
    private DialogClick clickListener;
    private DialogItemClick<T> itemClick;
    private InputDialogClick<T> inputDialogClick;

    public DialogBuilder(Context context, TYPE type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Returns the raw type; the constructor gives a builder typed with T.
     */
    public static DialogBuilder create(Context context, TYPE type) {
        return new DialogBuilder(context, type);
    }

    public DialogBuilder<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder<T> setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogBuilder<T> setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public DialogBuilder<T> setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public DialogBuilder<T> setHintTxt(String hintTxt) {
        this.hintTxt = hintTxt;
        return this;
    }

    public DialogBuilder<T> setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public DialogBuilder<T> setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public DialogBuilder<T> setDismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
        return this;
    }

    public DialogBuilder<T> setClickListener(DialogClick clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Also overwrites clickListener, so setClickListener called before this is lost. A later
     * setClickListener replaces the button listener but leaves itemClick in place: the order of
     * the calls matters.
     */
    public DialogBuilder<T> setItemClick(DialogItemClick<T> itemClick) {
        this.itemClick = itemClick;
        this.clickListener = itemClick;
        return this;
    }

    public DialogBuilder<T> setInputDialogClick(InputDialogClick<T> inputDialogClick) {
        this.inputDialogClick = inputDialogClick;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TYPE getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getCancel() {
        return cancel;
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public Integer getConfirmColor() {
        return confirmColor;
    }

    public Integer getCancelColor() {
        return cancelColor;
    }

    public boolean isDismissOnPause() {
        return dismissOnPause;
    }

    public boolean isHasAttachLifecycle() {
        return hasAttachLifecycle;
    }

    /** A button or a close; an input dialog's listener hears its confirm alone, with the text (onInputConfirm). */
    private boolean click(CLICK which) {
        // With no listener the answer is true. For example, onConfirm() with clickListener null
        // returns true, so the dialog may close on any button.
        return clickListener == null || clickListener.onClick(this, which);
    }

    public boolean onConfirm() {
        return click(CLICK.TYPE_CONFIRM);
    }

    public boolean onCancel() {
        return click(CLICK.TYPE_CANCEL);
    }

    /**
     * Ignores the listener's answer and returns nothing.
     */
    public void onDismiss() {
        click(CLICK.TYPE_DISMISS);
    }

    /**
     * Separate from clickListener: an input dialog's cancel and dismiss still go through click,
     * which answers true when no click listener is set.
     */
    public boolean onInputConfirm(T input) {
        return inputDialogClick == null || inputDialogClick.onClick(this, CLICK.TYPE_CONFIRM, input);
    }

    public boolean onItemClick(int index, T item) {
        // True when no item listener is set, the same default as click.
        return itemClick == null || itemClick.onItemClick(this, CLICK.TYPE_CONFIRM, index, item);
    }

    /** The dialog the service made, as an IDialog, closed when its page pauses if so asked. */
    public IDialog buildDialog(Dialog dialog) {
        // dialog may be null; the adapter then shows nothing, yet the lifecycle observer is still
        // attached and hasAttachLifecycle becomes true.
        IDialog result = new DefaultDialogAdapter(this, dialog);
        attachLifecycle(result);
        return result;
    }

    public IProgressDialog buildProgressDialog(IProgressDialog dialog) {
        // A null progress dialog comes back as is, with no observer, and hasAttachLifecycle stays
        // false, so a later build can still attach.
        if (dialog != null) {
            attachLifecycle(dialog);
        }
        return dialog;
    }

    private void attachLifecycle(IDialog dialog) {
        // Returns early in three cases: dismiss-on-pause is off, an observer is already attached,
        // or the context is not a LifecycleOwner (e.g. an application context). In the last case
        // the dialog stays open across pauses.
        if (!dismissOnPause || hasAttachLifecycle || !(context instanceof LifecycleOwner)) {
            return;
        }
        // Marked before registering, so a second call stops at the guard above.
        hasAttachLifecycle = true;
        Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // The observer stays after a pause, so every later pause dismisses again; for the
                // adapter, dismissing a dialog that is not shown does nothing.
                if (event == Lifecycle.Event.ON_PAUSE) {
                    dialog.dismiss();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    // Removed on destroy, so the lifecycle no longer holds the observer or,
                    // through it, the dialog.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }
}
