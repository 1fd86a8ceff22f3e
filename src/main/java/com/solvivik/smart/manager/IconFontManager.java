/*
 * Lazily created shared holder for a Typeface; nothing in this class assigns typeface, so
 * getTypeface returns null until other code sets the public field.
 */
package com.solvivik.smart.manager;

import android.graphics.Typeface;

public class IconFontManager {
    public static IconFontManager instance;
    public Typeface typeface;

    public IconFontManager(){

    }

    public static IconFontManager getInstance(){
        if (instance == null){
            instance = new IconFontManager();
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
