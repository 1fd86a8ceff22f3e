/*
 * Hears the TUNI plug-ins' reports (calls, answers, events, container lifecycle): the report's type
 * and its values (TUNIReportUtils).
 */
package com.calverex.android.universal.base;

import java.util.Map;

public interface ITUNIPluginCallListener {
    void call(String type, Map<String, Object> params);
}
