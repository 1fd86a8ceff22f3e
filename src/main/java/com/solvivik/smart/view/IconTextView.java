/*
 * Text view that always renders with the typeface held by the IconFontManager singleton, so glyph
 * characters in its text show as icons. Every constructor calls init after super. init is final,
 * so a subclass cannot override what the constructors call.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solvivik.smart.manager.IconFontManager;

public class IconTextView extends AppCompatTextView {
    public IconTextView(@NonNull Context context) {
        super(context);
        init();
    }
    public final void init(){
        setTypeface(IconFontManager.getInstance().getTypeface());
    }
    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


}
