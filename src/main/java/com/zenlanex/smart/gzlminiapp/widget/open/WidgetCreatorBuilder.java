/*
 * Collects options for creating widgets: a Context, custom width and height, and a list of
 * per-deployment builders. Every setter returns this, so calls can be chained after newInstance.
 * build only stores the context and returns the same object.
 */
package com.zenlanex.smart.gzlminiapp.widget.open;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WidgetCreatorBuilder {

    private Context mContext;
    /**
     * Width and height both stay 0 unless their setters are called.
     */
    private int customWidth=0;

    private int customHeight=0;


    private WidgetCreatorBuilder() {

    }

    public static WidgetCreatorBuilder newInstance() {
        return new WidgetCreatorBuilder();
    }

    /**
     * Created on the first add, so getDeployCreatorBuilders returns null if none were added; nulls
     * and duplicates are kept as given, in order.
     */
    private List<WidgetDeployCreatorBuilder> mDeployCreatorBuilders;


    public WidgetCreatorBuilder addDeployCreatorBuilder(WidgetDeployCreatorBuilder b) {
        if (mDeployCreatorBuilders == null) {
            mDeployCreatorBuilders = new ArrayList<>();
        }
        mDeployCreatorBuilders.add(b);
        return this;
    }

    public WidgetCreatorBuilder build(Context context) {
        this.mContext = context;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public int getCustomHeight() {
        return customHeight;
    }

    public int getCustomWidth() {
        return customWidth;
    }

    public List<WidgetDeployCreatorBuilder> getDeployCreatorBuilders() {
        return mDeployCreatorBuilders;
    }

    public WidgetCreatorBuilder setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
        return this;
    }

    public WidgetCreatorBuilder setCustomWidth(int customWidth) {
        this.customWidth = customWidth;
        return this;
    }
}
