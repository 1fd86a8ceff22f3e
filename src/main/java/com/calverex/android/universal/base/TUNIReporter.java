/*
 * A container's reporter of its TUNI plug-in calls (TUNIContext.getReporter); it names no member.
 */
package com.calverex.android.universal.base;

public interface TUNIReporter {
}
