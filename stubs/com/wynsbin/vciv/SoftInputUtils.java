/*
 * Stand-in for VerificationCodeInputView's SoftInputUtils (com.wynsbin.vciv, JitPack, not served):
 * shows the soft keyboard for a view.
 */
package com.wynsbin.vciv;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {
    public static void showSoftInput(Context context, View view) {
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
