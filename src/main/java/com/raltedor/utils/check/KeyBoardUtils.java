/*
 * Shows and hides the soft keyboard for a view that takes text.
 */
package com.raltedor.utils.check;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The view is focused first because the input method shows the soft keyboard only for the view
 * that holds input focus; without it the show request may do nothing.
 */
public class KeyBoardUtils {

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        // getSystemService can answer null, and in that case both methods return quietly without
        // touching the keyboard.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 0 passes no hide options, and the request goes through the view's window token.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
