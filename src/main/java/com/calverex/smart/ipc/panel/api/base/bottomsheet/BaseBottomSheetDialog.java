/*
 * A BottomSheetDialog whose window fills the width and takes a set height. The height comes from a
 * cached screen height when one is positive, and otherwise from the default display.
 */
package com.calverex.smart.ipc.panel.api.base.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BaseBottomSheetDialog extends BottomSheetDialog {

    /**
     * The screen height of current window
     */
    private int screenHeight;

    public BaseBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Get the device screen height. If the cached height is greater than zero use
     * the cached height, otherwise use the default display height
     *
     * @param context The context
     * @return The screen height
     */
    public int getScreenHeight(Context context) {
        // Only a positive cached value is used. Zero or a negative value falls through to the
        // display height, so setScreenHeight has to be called before show for it to take effect.
        if (screenHeight > 0) {
            return screenHeight;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        return disp.getHeight();
    }

    /**
     * Initialize the dialog properties
     *
     * @param savedInstanceState The saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The height can only be zero here if the display reports zero.
        int height = getScreenHeight(getContext()); // getContext() here is Dialog methods
        // Runs after super.onCreate so the layout set here is not replaced by the base dialog's
        // setup. A zero height becomes MATCH_PARENT.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
    }

    /**
     * Cache the screen height
     *
     * @param screenHeight The screen height which could be any value
     */
    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public BaseBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public BaseBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
