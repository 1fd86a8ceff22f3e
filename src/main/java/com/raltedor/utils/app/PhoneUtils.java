package com.raltedor.utils.app;

/**
 * <pre>
 *     desc   : 手机相关工具类
 * </pre>
 */
public class PhoneUtils {
}
