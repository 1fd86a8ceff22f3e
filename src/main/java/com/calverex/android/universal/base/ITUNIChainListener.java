/*
 * A report listener that takes the report bean itself rather than its type and values.
 */
package com.calverex.android.universal.base;

import com.calverex.android.universal.base.bean.TUNIReportBean;

public interface ITUNIChainListener extends ITUNIPluginCallListener {
    void call(TUNIReportBean reportBean);
}
