/*
 * Centered confirm dialog with a title and two text fields. Callers store the title, prefilled
 * texts and hints through setTitleAndHint, and the callbacks through setListener, before the
 * content is built, because initPopupContent copies the stored values into the views. Confirm
 * trims both fields and passes them to the confirm listener; cancel calls the cancel listener.
 * Cancel always dismisses, while confirm dismisses only when autoDismiss is set.
 */
package com.solvivik.smart.recipe.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.solvivik.smart.recipe.R;

import org.jetbrains.annotations.NotNull;

public class ModifyInputPopupView extends ConfirmPopupView implements View.OnClickListener {

    public EditText firstEdit;
    public EditText secondEdit;
    public CharSequence title;
    public CharSequence firstText;
    public CharSequence secondText;
    public CharSequence firstHint;
    public CharSequence secondHint;
    public OnCancelListener cancelListener;
    public OnInputConfirmListener confirmListener;

    public ModifyInputPopupView(@NonNull @NotNull Context context) {
        super(context, 0);
    }

    @Override
    public int getImplLayoutId() {
        // A non-zero bindLayoutId takes precedence; otherwise the built-in two-input layout is
        // used.
        return bindLayoutId != 0 ? bindLayoutId : R.layout._xpopup_center_input_confirm;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        TextView tvTitle = findViewById(R.id.tv_title);
        firstEdit = findViewById(R.id.et_input_first);
        secondEdit = findViewById(R.id.et_input_second);
        // With an empty title, the title view keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }
        firstEdit.setText(firstText);
        secondEdit.setText(secondText);
        firstEdit.setHint(firstHint);
        secondEdit.setHint(secondHint);
        applyTheme();
    }

    @Override
    public void applyTheme() {
        //DO nothing.
    }

    public void setTitleAndHint(CharSequence title, CharSequence firstText, CharSequence secondText, CharSequence hintFirst, CharSequence hintSecond) {
        this.title = title;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstHint = hintFirst;
        this.secondHint = hintSecond;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (confirmListener != null) {
                // Both values are trimmed, so a field holding only spaces arrives as an empty
                // string.
                confirmListener.onConfirm(firstEdit.getText().toString().trim(), secondEdit.getText().toString().trim());
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    public void setListener(OnInputConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    /**
     * Returns null until initPopupContent has run and bound the field.
     */
    public EditText getEditFirstText() {
        return firstEdit;
    }

    public EditText getEditSecondText() {
        return secondEdit;
    }

    public interface OnInputConfirmListener {
        void onConfirm(String first, String second);
    }
}
