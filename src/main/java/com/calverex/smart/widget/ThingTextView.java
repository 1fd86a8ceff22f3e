/*
 * Text view that hands border, fill and corner styling to a TextViewProxy. When it is built from
 * XML, it reads a theme id from the attributes, gives it to the proxy, and applies it once more
 * just before the first draw through a one-time pre-draw listener. Setters update the proxy
 * directly, and setThemeId also records the id for that one-time reapplication.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.widget.api.IThingLabelConfig;
import com.calverex.smart.widget.base.TextViewProxy;

public class ThingTextView extends AppCompatTextView implements IThingLabelConfig {

    private TextViewProxy mProxy;

    private String themeId;


    public ThingTextView(Context context) {
        super(context);
        init(null);
    }

    public ThingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mProxy = new TextViewProxy(this,attrs);
        // Without attributes there is no theme id to read, so the proxy keeps its defaults and no
        // pre-draw listener is added.
        if(attrs==null){
            return;
        }

        themeId = ThingThemeUtil.getThingThemeID(getContext(), attrs);
        mProxy.setThemeId(themeId);

        registerOnPreDrawOnce();
    }

    private void registerOnPreDrawOnce() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the theme is applied only
                // once. Returning true lets that first frame draw.
                getViewTreeObserver().removeOnPreDrawListener(this);
                // This uses the field, so a theme id set after construction but before the first
                // draw is the one applied.
                setThemeId(themeId);
                return true;
            }
        });
    }
    @Override
    public void setBorderColor(int borderColor){
        mProxy.setBorderColor(borderColor);
    }
    @Override
    public void setBorderWidthInPx(float borderWidth){
        mProxy.setBorderWidthInPx(borderWidth);
    }
    @Override
    public void setCornerRadiusInPx(float cornerRadiusInPx){
        mProxy.setCornerRadiusInPx(cornerRadiusInPx);
    }

    @Override
    public void setFillColor(int fillColor) {
        mProxy.setFillColor(fillColor);
    }

    @Override
    public void setThemeId(String thingThemeId){
        // The id is stored so that the pending pre-draw listener applies this value rather than
        // the one from XML.
        themeId = thingThemeId;
        mProxy.setThemeId(thingThemeId);
    }

    @Override
    public void setBorderColor(ColorStateList colors) {
        mProxy.setBorderColor(colors);
    }

    @Override
    public void setFillColor(ColorStateList colors) {
        mProxy.setFillColor(colors);
    }
}
