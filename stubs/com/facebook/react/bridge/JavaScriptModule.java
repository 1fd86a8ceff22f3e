/* Stand-in for React Native's JavaScriptModule: an interface whose calls go to JavaScript. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
