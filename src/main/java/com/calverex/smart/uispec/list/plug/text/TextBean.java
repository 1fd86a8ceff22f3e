/*
 * A text row of the UI kit's lists: its title.
 */
package com.calverex.smart.uispec.list.plug.text;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

public class TextBean implements IUIItemBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
