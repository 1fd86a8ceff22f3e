/*
 * Holds a global package name, left empty until LoginWupManager's constructor sets it.
 */
package com.tencent.ai.tvs;

/**
 * 常量值
 */
@Deprecated
public class ConstantValues {


    public static String packageName = "";
}
