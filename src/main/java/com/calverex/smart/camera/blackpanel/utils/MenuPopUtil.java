/*
 * The live panel's "more" menu (written from CameraPanelActivity): a pop-up under the toolbar with
 * the camera's messages, multi-view (when the page offers it), playback, album, sleep (when the
 * camera can sleep) and settings; a tap closes it and hands the choice to the page's callback.
 */
package com.calverex.smart.camera.blackpanel.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * Builds and shows the panel's pop-up menu; the last window shown is kept so that a tapped item
 * can close it before running its action.
 */
public class MenuPopUtil {
    public interface MenuItemCallback {
        void messageCall();

        void multiviewCall();

        void reviewCall();

        void setCall();

        void photoCall();

        void privacyCall();
    }

    /**
     * Replaced on each showPopWindow call; item listeners read this field when tapped, so they
     * dismiss the most recently shown window.
     */
    private PopupWindow popupWindow;

    public void showPopWindow(Activity activity, View anchor, boolean supportSleep, boolean showMultiView, MenuItemCallback callback) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        addItem(list, R.string.camera_panel_menu_messages, callback::messageCall);
        // Multi-view and sleep rows appear only when their flags are true, so the list holds four
        // to six rows in this fixed order.
        if (showMultiView) addItem(list, R.string.camera_panel_menu_multiview, callback::multiviewCall);
        addItem(list, R.string.ipc_panel_button_playback, callback::reviewCall);
        addItem(list, R.string.ipc_panel_button_photos, callback::photoCall);
        if (supportSleep) addItem(list, R.string.camera_panel_menu_sleep, callback::privacyCall);
        addItem(list, R.string.camera_panel_menu_settings, callback::setCall);
        // The last argument makes the window focusable, so it takes touch and key input while
        // open.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Gravity.END lines the menu's end edge up with the anchor's end edge, directly below it.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private void addItem(LinearLayout list, int text, Runnable action) {
        TextView item = new TextView(list.getContext());
        item.setText(text);
        item.setTextColor(Color.BLACK);
        // Turns 12 dp into pixels; at density 2.0 this is 24 px vertically and 48 px horizontally.
        int padding = (int) (12 * list.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(v -> {
            // The menu is closed before the action runs, so whatever the callback opens appears
            // with the menu already gone.
            popupWindow.dismiss();
            action.run();
        });
        list.addView(item);
    }
}
