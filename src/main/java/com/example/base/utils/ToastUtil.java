/*
 * Declares ToastUtil, a class with no fields or methods of its own.
 */
package com.example.base.utils;

public class ToastUtil {
}
