/*
 * Applies an edit text's theme style before it is first drawn. The theme id the view takes is
 * kept; this build holds no table of theme styles (as TextViewProxy), so it changes nothing else.
 */
package com.calverex.smart.widget;

import android.widget.EditText;

public class ThingEditConfigDelegate {
    private final EditText view;
    private String themeId;

    public ThingEditConfigDelegate(EditText view) {
        this.view = view;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void loadConfig() {
    }
}
