/*
 * The other name the modules call ActivityUtils by: the same starting and leaving of screens.
 */
package com.calverex.stencil.utils;

public final class BaseActivityUtils extends ActivityUtils {
    private BaseActivityUtils() {
    }
}
