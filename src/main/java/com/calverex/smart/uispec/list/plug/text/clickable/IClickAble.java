/*
 * The click handling of a list delegate's rows: the listener that hears a tap, and the operator
 * that hooks each bound row up to it.
 */
package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;

public interface IClickAble {
    void setOnTextItemClickListener(OnTextItemClickListener listener);

    IOperator<?> generateOperator();
}
