/*
 * Shows one or two permission messages in a dialog fragment pinned to the top of the screen, and
 * closes it when the host comes back from a pause. The messages come from the varargs constructor.
 * onCreateView inflates the binding and onViewCreated fills the texts from messages. onStart then
 * sizes the window to full width with wrapped height and gives the root view dp margins. The
 * isPause flag links onPause to onResume, so the dialog survives its first resume and closes on
 * the next one after any pause.
 */
package com.solvivik.smart.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lxj.xpopup.util.XPopupUtils;
import com.solvivik.tuya.R;
import com.solvivik.tuya.databinding.DlgPermissionBinding;

public class PermissionDlg extends DialogFragment {

    public DlgPermissionBinding binding;

    /**
     * Empty by default, so with the no-argument constructor setContent returns without touching
     * the views.
     */
    public String[] messages = new String[0];

    public PermissionDlg() {
    }

   public PermissionDlg(String... messages){
        this.messages = messages;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DlgPermissionBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Set in onPause and read in onResume. Nothing clears it, so once the dialog has paused, the
     * following resume always dismisses it.
     */
    public boolean isPause = false;

    @Override
    public void onPause() {
        super.onPause();

        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isPause){
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
                attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attrs.gravity = Gravity.TOP; // 设置为顶部
                window.setAttributes(attrs);
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP
        );

        // The side margins are 24 dp and the top margin is 48 dp, converted to pixels by
        // XPopupUtils.dp2px. At a density of 2.0 that is about 48 px and 96 px.
        int paddingSize = 24;
        int marginSize = XPopupUtils.dp2px(getContext(),paddingSize);
        layoutParams.setMargins(marginSize, XPopupUtils.dp2px(getContext(), 48), marginSize, 0);
        binding.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContent();
    }

    public final void setContent(){
        if (messages.length == 0){
            return;
        }
        // The first message always goes into content1Text. content2Text is made visible only when
        // a second message exists, and any messages after the second are ignored.
        binding.content1Text.setText(messages[0]);
        if (messages.length == 1){
            return;
        }
        binding.content2Text.setVisibility(View.VISIBLE);
        binding.content2Text.setText(messages[1]);
    }
}
