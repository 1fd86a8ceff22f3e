/*
 * Makes dialog fragments appear as Material bottom sheets. The dialog is built with the fragment's
 * context and getTheme(), so a subclass's theme still applies.
 */
package com.calverex.smart.ipc.panel.api.base.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BottomSheetFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
