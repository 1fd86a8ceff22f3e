/*
 * IOException subtype carrying a message, throwable wherever IOException is declared.
 */
package com.example.common.interceptor;

import java.io.IOException;

/**
 * 自定义异常类
 */
public class ApiException extends IOException {
    public ApiException(String message) {
        super(message);
    }
}
