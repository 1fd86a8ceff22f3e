/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the text element with
 * a view of its own; its "text" attribute is the raw text, shown in a TextView.
 */
package com.zenlafen.tasm.behavior.ui.text;

import android.content.Context;
import android.widget.TextView;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class UIText extends LynxUI<TextView> {
    private CharSequence originText;

    public UIText(LynxContext context) {
        super(context);
    }

    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }

    public CharSequence getOriginText() {
        return originText;
    }

    @LynxProp(name = "text")
    public void setText(String text) {
        originText = text;
        if (mView != null) {
            mView.setText(text);
        }
    }
}
