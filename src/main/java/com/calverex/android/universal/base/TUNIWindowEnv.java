/*
 * The window a TUNI context's container shows in (TUNIContext.getWindowEnv); no member of it is read.
 */
package com.calverex.android.universal.base;

public class TUNIWindowEnv {
}
