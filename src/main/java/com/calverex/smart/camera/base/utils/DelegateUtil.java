/*
 * Makes the rows of the camera settings lists.
 */
package com.calverex.smart.camera.base.utils;

import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;

/**
 * Each method is a static factory that hands its arguments, in the same order, to the row's
 * constructor, and some then set extra flags on the new row.
 */
public final class DelegateUtil {
    /**
     * Private, so the class is only ever used through its static methods.
     */
    private DelegateUtil() {
    }

    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle,
                                                        NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status,
                                                        boolean clickable) {
        // Builds the row without setting its arrow or its text selection, so both stay as the row
        // itself sets them.
        return new CheckClickItem(id, title, subTitle, locate, status, clickable);
    }

    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle,
                                                        NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status,
                                                        boolean clickable, boolean showArrow) {
        // Builds the same row as the six-argument form and only afterwards sets whether its arrow
        // shows.
        CheckClickItem item = new CheckClickItem(id, title, subTitle, locate, status, clickable);
        item.setShowArrow(showArrow);
        return item;
    }

    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle,
                                                        NormaItem.LOCATE locate,
                                                        CheckClickItem.CHECK_STATUS status,
                                                        boolean clickable, boolean showArrow,
                                                        boolean textIsSelectable) {
        // Goes through the seven-argument form, so the arrow is set before the text selection, and
        // any change to that form reaches this one too.
        CheckClickItem item = generateCheckClickItem(id, title, subTitle, locate, status, clickable, showArrow);
        item.setTextIsSelectable(textIsSelectable);
        return item;
    }

    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate,
                                              boolean checked) {
        // With no subtitle the row gets null, the same as calling the five-argument form with a
        // null subTitle.
        return new CheckItem(id, title, null, locate, checked);
    }

    public static CheckItem generateCheckItem(String id, String title, String subTitle,
                                              NormaItem.LOCATE locate, boolean checked) {
        return new CheckItem(id, title, subTitle, locate, checked);
    }

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate,
                                                boolean open) {
        // Unlike generateSwitchSubItem below, this switch row takes no subtitle.
        return new SwitchItem(id, title, locate, open);
    }

    public static SwitchWithSubItem generateSwitchSubItem(String id, String title, String subTitle,
                                                          NormaItem.LOCATE locate, boolean open) {
        return new SwitchWithSubItem(id, title, subTitle, locate, open);
    }

    public static TitleItem generateTitleItem(String id, String title) {
        // A title row carries only its id and its text, with no position or state.
        return new TitleItem(id, title);
    }
}
