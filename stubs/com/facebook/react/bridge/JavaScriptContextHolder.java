/* Stand-in for React Native's JavaScriptContextHolder: the handle of a bridge's native JavaScript context, which the stand-in's bridge has not. */
package com.facebook.react.bridge;

public class JavaScriptContextHolder {
}
