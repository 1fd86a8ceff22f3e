/* Stand-in for the common SDK's MD5 helper: the same digests as the com.tuya SDK stand-in's. */
package com.calverex.smart.android.common.utils;

public class MD5Util extends com.tuya.smart.android.common.utils.MD5Util {
}
