/* Stand-in for React Native's DefaultHardwareBackBtnHandler: what runs a back press that JavaScript does not take. */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
}
