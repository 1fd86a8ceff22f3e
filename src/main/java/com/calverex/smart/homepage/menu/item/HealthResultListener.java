/*
 * Callback for the health lookups; every method defaults to a no-op, so callers override only what
 * they need.
 */
package com.calverex.smart.homepage.menu.item;

import com.calverex.smart.sdk.bean.ProductBean;

public interface HealthResultListener {
    default void onSuccess(boolean entrance, String pid) {}
    default void onSuccess(ProductBean productBean) {}
    default void onError(String errorCode, String errorMessage) {}
}
