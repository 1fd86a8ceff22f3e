/*
 * Supplies ARGB color ints for message-center views. Each getter returns either a fixed color or
 * one chosen at call time between a dark and a light value by a static theme flag. setTheme
 * changes that flag for the whole process, and nothing is cached, so views must ask again after a
 * change to get the new palette. Some getters scale a base color's alpha with applyAlpha, which
 * rounds, while others build colors with Color.argb from a truncated fraction of 255. The flag
 * starts false, so dark values are returned until setTheme(true) is called.
 */
package com.calverex.smart.ipc.messagecenter.utils;

import android.graphics.Color;

/**
 * ThingCameraTheme - colors of the message center for the dark and light themes
 */
public class ThingCameraTheme {

    /**
     * False means the dark theme. Every getter reads this one field, so a change affects all later
     * calls at once.
     */
    private static boolean currentTheme = false;

    // ===== Helper functions =====

    /**
     * Helper function: choose dark/light color
     */
    private static int tctDark(int darkColor, int lightColor) {
        // The dark value is the first argument but the second branch, so callers must pass dark
        // first and light second.
        return isLightTheme() ? lightColor : darkColor;
    }

    /**
     * Helper function: choose dark/light color from hex value
     */
    private static int tctDarkHex(int darkHex, int lightHex) {
        // Picks exactly as tctDark does; the two differ only in name.
        return isLightTheme() ? lightHex : darkHex;
    }

    /**
     * Helper function: choose dark/light color with alpha
     */
    private static int tctDarkHex(int darkHex, float darkAlpha, int lightHex, float lightAlpha) {
        // Both colors are computed before the theme check, so applyAlpha also runs for the one
        // that is discarded.
        int darkColor = applyAlpha(darkHex, darkAlpha);
        int lightColor = applyAlpha(lightHex, lightAlpha);
        return isLightTheme() ? lightColor : darkColor;
    }

    /**
     * Helper function: scale the alpha of a color by the given factor
     */
    private static int applyAlpha(int color, float alpha) {
        // Example: 0xFFFF3838 at 0.10 keeps its RGB and gets alpha round(255 * 0.10) = 26.
        int a = Color.alpha(color);
        if (a == 0) a = 255; // If no alpha, default to fully opaque
        // Apply new alpha
        a = Math.round(a * alpha);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Check if currently in light theme
     */
    public static boolean isLightTheme() {
        // Read on every getter call rather than once, which is what lets setTheme take effect
        // right away.
        return currentTheme;
    }

    public static void setTheme(boolean isLight) {
        currentTheme = isLight;
    }

    // =============== NMC ==================

    public static int nmc_calendarHeaderView_cancelButton_tint() {
        // A foreground that swaps between its two values with the theme; many getters below use
        // the same pair.
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_calendarHeaderView_confirmButton_title() {
        // A fixed accent used here and by the selected, today, range and slider getters; the theme
        // never changes it.
        return 0xFFFF592A;
    }

    public static int nmc_calendarHeaderView_view_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_calendarHeaderView_yearLabel_text() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_calenderView_cell_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_calenderView_collectionView_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_calenderView_dayLabel_textAfterToday() {
        return 0xFF808080;
    }

    public static int nmc_calenderView_dayLabel_textDimmed() {
        // (int)(0.4f * 255) truncates to 102; this label looks the same in both themes.
        return Color.argb((int)(0.4f * 255), 255, 255, 255);
    }

    public static int nmc_calenderView_dayLabel_textInRange() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_calenderView_dayLabel_textNormal() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_calenderView_dayLabel_textSelectable() {
        return 0xFFFF592A;
    }

    public static int nmc_calenderView_dayLabel_textSelected() {
        return 0xFFFFFFFF;
    }

    public static int nmc_calenderView_dayLabel_textToday() {
        return 0xFFFF592A;
    }

    public static int nmc_calenderView_monthLabel_text() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_calenderView_selectedRangeBG_background() {
        return 0xFFFF592A;
    }

    public static int nmc_calenderView_todayBG_background() {
        // 0.06 of 255 truncates to 15, a faint fill that stays fixed across themes.
        return Color.argb((int)(0.06f * 255), 255, 255, 255);
    }

    public static int nmc_calenderView_todayBG_border() {
        return 0xFFFF592A;
    }

    public static int nmc_calenderView_todayButton_title() {
        // Uses tctDark instead of tctDarkHex, with the same result.
        return tctDark(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_calenderView_view_background() {
        return tctDarkHex(0xFF191919, 0xFFF6F7FB);
    }

    public static int nmc_calenderView_weekdayHeader_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_calenderView_weekdayLabel_text() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_detectViewController_border_background() {
        // Both sides are scaled from full opacity to round(255 * 0.05) = 13; only the RGB differs
        // between themes.
        return tctDarkHex(0xFFFFFFFF, 0.05f, 0xFF000000, 0.05f);
    }

    public static int nmc_detectViewController_calendarContainer_background() {
        // (int)(0.7f * 255) gives 178 here, while applyAlpha with the same 0.7 rounds to 179, so
        // the two paths can differ by one step of alpha.
        return Color.argb((int)(0.7f * 255), 0, 0, 0);
    }

    public static int nmc_detectViewController_collapseBG_background() {
        // The dark color has alpha 0, which applyAlpha treats as 255 before scaling, so it comes
        // out at alpha 13; the light color stays at 255.
        return tctDarkHex(0x00FFFFFF, 0.05f, 0xFFE9EAEE, 1.0f);
    }

    public static int nmc_detectViewController_collapseButton_tint() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_detectViewController_dateNavigationHeader_background() {
        return tctDarkHex(0xFF000000, 0xFFF6F7FB);
    }

    public static int nmc_detectViewController_deleteButton_background() {
        // A fixed tint at round(255 * 0.10) = 26 of the delete color, the same in both themes.
        return applyAlpha(0xFFFF3838, 0.10f);
    }

    public static int nmc_detectViewController_deleteButton_disabledTitle() {
        // round(255 * 0.60) = 153, a lighter version of the normal title color for the disabled
        // state.
        return applyAlpha(0xFFFF3838, 0.60f);
    }

    public static int nmc_detectViewController_deleteButton_normalTitle() {
        return 0xFFFF3838;
    }

    public static int nmc_detectViewController_deleteButton_tint() {
        return 0xFFFF3838;
    }

    public static int nmc_detectViewController_editBottomView_background() {
        return tctDarkHex(0xFF000000, 0xFFFFFFFF);
    }

    public static int nmc_detectViewController_filterButton_background() {
        // In the dark theme white at alpha 26; in the light theme opaque white.
        return tctDarkHex(0xFFFFFFFF, 0.10f, 0xFFFFFFFF, 1.0f);
    }

    public static int nmc_detectViewController_filterButton_selectedTint() {
        return 0xFFFF592A;
    }

    public static int nmc_detectViewController_mediaContainer_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_detectViewController_messageTypeFilterContainer_background() {
        return Color.argb((int)(0.7f * 255), 0, 0, 0);
    }

    public static int nmc_detectViewController_navigationContainer_background() {
        return tctDarkHex(0xFFFFFFFF, 0.10f, 0xFFFFFFFF, 1.0f);
    }

    public static int nmc_detectViewController_nextDayButton_background() {
        return tctDarkHex(0x00000000, 1.0f, 0x1A000000, 1.0f);
    }

    public static int nmc_detectViewController_nextDayButton_tint() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_detectViewController_noMessageCell_text() {
        // Both themes use alpha 179 from rounding 0.7 of 255, over white or black text.
        return tctDarkHex(0xFFFFFFFF, 0.7f, 0xFF000000, 0.7f);
    }

    public static int nmc_detectViewController_previousDayButton_background() {
        return tctDarkHex(0x00000000, 1.0f, 0x1A000000, 1.0f);
    }

    public static int nmc_detectViewController_selectAllButton_background() {
        return tctDarkHex(0xFFFFFFFF, 0.10f, 0xFF000000, 0.10f);
    }

    public static int nmc_detectViewController_selectAllButton_tint() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_detectViewController_selectAllButton_title() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_detectViewController_tableHeaderContainer_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_detectViewController_tableView_background() {
        return tctDarkHex(0xFF000000, 0xFFF6F7FB);
    }

    public static int nmc_detectViewController_view_background() {
        return tctDarkHex(0xFF1A1A1A, 0xFFFFFFFF);
    }

    public static int nmc_mediaContentView_container_background() {
        return 0xFF000000;
    }

    public static int nmc_mediaContentView_progressSlider_maximumTrack() {
        // Half-alpha grey, fixed for both themes.
        return Color.argb(128, 128, 128, 128);
    }

    public static int nmc_mediaContentView_thumbBorder_color() {
        return 0xFFFFFFFF;
    }

    public static int nmc_mediaContentView_view_background() {
        // Alpha 26 on both sides, black in the dark theme and white in the light theme.
        return tctDarkHex(0xFF000000, 0.10f, 0xFFFFFFFF, 0.10f);
    }

    public static int nmc_mediaToolBar_button_tint() {
        return 0xFFFFFFFF;
    }

    public static int nmc_mediaToolBar_speedButton_title() {
        return 0xFFFFFFFF;
    }

    public static int nmc_mediaViewController_exitFullscreenButton_tint() {
        return 0xFFFFFFFF;
    }

    public static int nmc_mediaViewController_placeholder_background() {
        return 0xFF2F3139;
    }

    public static int nmc_mediaViewController_view_background() {
        return tctDarkHex(0xFF000000, 0xFFFFFFFF);
    }

    public static int nmc_messageCell_baseView_background() {
        return tctDarkHex(0xFFFFFFFF, 0.10f, 0xFFFFFFFF, 1.0f);
    }

    public static int nmc_messageCell_content_selected() {
        return 0xFFFF592A;
    }

    public static int nmc_messageCell_content_text() {
        // Light text is black scaled to 0.9 alpha; it is computed even in the dark theme, because
        // Java evaluates both arguments before tctDark picks one.
        return tctDark(0xFFFFFFFF, applyAlpha(0xFF000000, 0.9f));
    }

    public static int nmc_messageCell_image_placeholder() {
        return 0xFF2F3139;
    }

    public static int nmc_messageCell_redDot_background() {
        return 0xFFF04C4C;
    }

    public static int nmc_messageCell_selectButton_normal() {
        return Color.TRANSPARENT;
    }

    public static int nmc_messageCell_selectButton_selected() {
        return 0xFFFF592A;
    }

    public static int nmc_messageCell_time_selected() {
        return applyAlpha(0xFFFF592A, 0.7f);
    }

    public static int nmc_messageCell_time_text() {
        return tctDarkHex(0xFFFFFFFF, 0.7f, 0xFF000000, 0.7f);
    }

    public static int nmc_messageCell_title_selected() {
        return applyAlpha(0xFFFF592A, 0.7f);
    }

    public static int nmc_messageCell_title_text() {
        return tctDark(0xFFFFFFFF, applyAlpha(0xFF000000, 0.9f));
    }

    public static int nmc_messageTypeFilterCell_cell_background() {
        // Color.rgb always gives an opaque color, so the dark-theme cell is solid; the table view
        // below uses the same pair.
        return tctDark(Color.rgb(37, 37, 37), 0xFFFFFFFF);
    }

    public static int nmc_messageTypeFilterCell_checkmark_tint() {
        return Color.TRANSPARENT;
    }

    public static int nmc_messageTypeFilterCell_contentView_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_messageTypeFilterCell_title_text() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_messageTypeFilterView_tableView_background() {
        return tctDark(Color.rgb(37, 37, 37), 0xFFFFFFFF);
    }

    public static int nmc_messageTypeFilterView_tableView_separator() {
        // The separator has its own opaque pair, distinct from the cell and table backgrounds.
        return tctDarkHex(0xFF303030, 0xFFCFCFCF);
    }

    public static int nmc_messageTypeFilterView_view_background() {
        return tctDarkHex(0xFF191919, 0xFFF6F7FB);
    }

    public static int nmc_spectrumView_bar_backgroundWithAlpha(float alpha) {
        // alpha is expected to be between 0 and 1; the cast truncates, so 0.5 gives 127 and 1.0
        // gives 255.
        return Color.argb((int)(alpha * 255), 255, 255, 255);
    }

    public static int nmc_spectrumView_columnLayer_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_spectrumView_view_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_thumbnailCell_placeholder_background() {
        return 0xFF2F3139;
    }

    public static int nmc_thumbnailCell_playIconContainer_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_thumbnailCell_playIcon_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_thumbnailCell_playIcon_tint() {
        return 0xFFFFFFFF;
    }

    public static int nmc_thumbnailCell_selectionBorder_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_thumbnailCell_selectionBorder_border() {
        return 0xFFFF592A;
    }

    public static int nmc_thumbnailCell_thumbnail_background() {
        // An opaque fixed fill, the same in both themes.
        return Color.rgb(38, 38, 38);
    }

    public static int nmc_thumbnailScrollView_background() {
        return tctDarkHex(0xFF1A1A1A, 0xFFFFFFFF);
    }

    public static int nmc_thumbnailScrollView_collection_background() {
        return Color.TRANSPARENT;
    }

    public static int nmc_thumbnailScrollView_detailBG_background() {
        return tctDarkHex(0xFF1A1A1A, 0xFFFFFFFF);
    }

    public static int nmc_thumbnailScrollView_detailsButton_background() {
        return tctDarkHex(0xFFFFFFFF, 0.10f, 0xFF000000, 0.10f);
    }

    public static int nmc_thumbnailScrollView_detailsButton_title() {
        return tctDarkHex(0xFFFFFFFF, 0xFF000000);
    }

    public static int nmc_thumbnailScrollView_gradient_end() {
        // Same pair as the scroll view background, so the gradient ends in the surrounding color.
        return tctDarkHex(0xFF1A1A1A, 0xFFFFFFFF);
    }

    public static int nmc_thumbnailScrollView_gradient_start() {
        // The light theme uses white at round(255 * 0.01) = 3, almost transparent but not zero;
        // the dark theme uses fully transparent.
        return isLightTheme() ? applyAlpha(0xFFFFFFFF, 0.01f) : Color.TRANSPARENT;
    }

    public static int nmc_videoSlider_Thumb() {
        return 0xFFFF592A;
    }

    public static int nmc_videoSlider_timeLabel_text() {
        return 0xFFFFFFFF;
    }

    public static int nmc_videoSlider_timeLabel_background() {
        // Fixed semi-transparent black with alpha 179, from rounding 0.7 of 255, the same in both
        // themes.
        return applyAlpha(0xFF000000, 0.7f);
    }
}
