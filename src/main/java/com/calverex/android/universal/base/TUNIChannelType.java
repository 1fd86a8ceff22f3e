/*
 * The kind of container whose JavaScript calls a TUNI plug-in (TUNIContext.getChannel).
 */
package com.calverex.android.universal.base;

public enum TUNIChannelType {
    MiniAppWeb
}
