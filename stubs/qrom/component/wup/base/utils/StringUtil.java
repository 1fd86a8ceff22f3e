/*
 * Stand-in for the vendor speech SDK's string helper (its WUP component).
 */
package qrom.component.wup.base.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
