/*
 * Maps numeric error codes to message text, filled once when the class loads. Some values are
 * Chinese display text, some are upper-case keys, and two contain a %s slot. Lookups take the code
 * as a string: containsCode throws on text that is not an integer, while hasErrorCode returns
 * false.
 */
package com.example.common.repository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 错误码
 */
public class ErrorCode {

    public static final Map<Integer, String> messages = new ConcurrentHashMap<>();

    // 静态初始化块，填充messages
    static {
        // 授权类型错误

        messages.put(10000, "AUTH_GRANT_TYPE_ERROR");

        // 授权类型已冻结

        messages.put(10001, "AUTH_GRANT_TYPE_BLOCK");

        // 修改密码失败

        messages.put(10002, "修改密码失败");

        // 查询用户信息失败

        messages.put(10003, "查询用户信息失败");

        // 邮件模板不存在

        messages.put(10004, "邮件模板不存在");

        // 验证失败，请重试

        messages.put(10005, "验证失败，请重试");

        // %s平台账号暂不支持

        messages.put(10006, "%s平台账号暂不支持");

        // The 10007 entry is only a %s slot, so it has no wording of its own.
        messages.put(10007, "%s");

        // 此第三方账号已经被绑定

        messages.put(10008, "此三方账号已经被绑定");

        // 验证码错误

        messages.put(10009, "验证码错误");

        // 账号或者密码错误

        messages.put(10010, "账号或者密码错误");

        // 该账号已绑定同类账号

        messages.put(10011, "该账号已绑定同类账号");

        // 请先绑定用户

        messages.put(10012, "请先绑定用户");

        messages.put(401, "登录信息过期，请重新登录");
        messages.put(500, "通用错误");
        messages.put(502, "当前网络不可用，请检查手机网络");
    }

    // 判断是否包含该错误码
    public static Boolean containsCode(String msg) {
        // Integer.valueOf throws NumberFormatException for null or for non-numeric text such as
        // "abc"; "10010" gives true and "600" gives false.
        int code = Integer.valueOf(msg);
        return messages.containsKey(code);
    }

    /** True when the code (a number as text) is one of the known codes above. */
    public static boolean hasErrorCode(String code) {
        try {
            return code != null && messages.containsKey(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
