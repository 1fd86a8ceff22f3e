package com.calverex.smart.widget;

import com.calverex.smart.widget.api.IThingLabelConfig;

/** A UI kit button's label settings and where its icon sits beside its text. */
public interface IThingButtonConfig extends IThingLabelConfig {
    void setImagePosition(int position);
}
